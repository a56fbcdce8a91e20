/*
 * Click listener that stores a Playing instance, a flag, an index and an option's layout, image
 * and labels. On each click it passes them, together with the clicked view, to the static
 * Playing.onOptionSelected.
 */
package app.quest;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenraro.activity.Playing;

public final class PlayingClickListener implements View.OnClickListener {

    /**
     * All fields are final and set once in the constructor, so each listener instance stays tied
     * to one option for as long as it exists.
     */
    public final Playing playing;
    public final boolean blind;
    public final int index;
    public final LinearLayout layout;
    public final ImageView image;
    public final TextView label;
    public final TextView[] labels;

    public PlayingClickListener(Playing playing,boolean blind,int index,LinearLayout layout,ImageView image
            ,TextView label,TextView[] labels){
        this.playing=playing;
        this.blind=blind;this.index=index;
        this.layout=layout;
        this.image=image;
        this.label=label;
        this.labels=labels;
    }

    @Override
    public final void onClick(View v) {
        Playing.onOptionSelected(playing,blind,index,layout,image,label,labels,v);
    }
}
