/*
 * Feeds a RecyclerView from a list of GameItem entries, with one inflated row per item showing its
 * name and icon. Each view holder sizes its icon and text from the screen width when it is
 * created. Binding attaches a click handler that plays the ad manager's click effect and then
 * opens the store page for that item's link. The list is held by reference, so getItemCount
 * follows whatever size it has at the time.
 */
package app.moregames;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenraro.R;
import com.fenraro.utils.AdManager;
import com.fenraro.utils.AppFonts;
import com.fenraro.utils.LuckyCardHelper;

import java.util.ArrayList;

public class MoreGameAdapter extends RecyclerView.Adapter<MoreGameAdapter.GameViewHolder> {

    ArrayList<GameItem> items;
    Context context;
    AdManager adManager;
    Activity activity;

    /**
     * Converts a size given for a 720-wide reference screen into pixels for the current screen
     * width. For example, width 1080 and val 200 give 1080*200/720 = 300; integer division drops
     * any remainder.
     */
    private int scale(int val){
        return (LuckyCardHelper.screenWidth*val)/720;
    }

    /**
     * pos is the adapter position captured when the row was bound, and it indexes items directly
     * to find the link to open.
     */
    private void onItemClick(int pos,View v){
        adManager.playClick();
        LuckyCardHelper.openStorePage(activity,items.get(pos).getLink());
    }

    public MoreGameAdapter(ArrayList<GameItem> items,Activity activity,Context context,
                           LuckyCardHelper luckyCardHelper,AdManager adManager){
        this.items=items;
        this.context=context;
        this.adManager=adManager;
        this.activity=activity;
    }

    @Override
    public GameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while leaving the attaching to the adapter.
        View view= LayoutInflater.from(context).inflate(R.layout.more_game_item,parent,false);
        return new GameViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(GameViewHolder holder, int position) {
        holder.name.setText(items.get(position).getName());
        holder.icon.setBackgroundResource(items.get(position).getIconRes());
        holder.icon.setOnClickListener((v)->{onItemClick(position,v);});
    }

    public class GameViewHolder extends RecyclerView.ViewHolder{
        ImageView icon;
        TextView name;
        public GameViewHolder(View itemView) {
            super(itemView);
            icon =itemView.findViewById(R.id.app_icon);
            // The cast requires the icon's parent in more_game_item to be a LinearLayout. Width
            // and height both become scale(200), so the icon stays square on every screen width.
            LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) icon.getLayoutParams();
            layoutParams.width=layoutParams.height=scale(200);
            name=itemView.findViewById(R.id.game_name);
            // The size is given in raw pixels, so the scaled value from scaleFont is used as-is,
            // with no further density conversion.
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, LuckyCardHelper.scaleFont(24));
            name.setTypeface(AppFonts.typeface);
        }
    }
}
