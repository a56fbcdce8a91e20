/*
 * Checks that the how-to-play screen lists 8 titles over 15 rule entries, and that tapping each of
 * titles 1 to 7 narrows the rules list to one entry starting with that mode's name.
 */
package com.fenraro.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenraro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class HowToPlayTest {

    @SuppressWarnings("unchecked")
    private String row(RecyclerView list, int pos, int id) {
        // Creates and binds a holder by hand, with view type 0, so rows can be read without any
        // layout pass. A title row is also clicked, which is what filters the rules adapter.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, pos);
        TextView view = holder.itemView.findViewById(id);
        if (id == R.id.title_item) view.performClick();
        return view.getText().toString();
    }

    // Started the way the settings dialog's "How to play" row starts it.
    @Test
    public void showsEachModesRules() {
        HowToPlay screen = Robolectric.buildActivity(HowToPlay.class,
                new Intent(RuntimeEnvironment.getApplication(), HowToPlay.class)).setup().get();
        RecyclerView titles = screen.findViewById(R.id.title_rv);
        RecyclerView rules = screen.findViewById(R.id.description_rv);
        assertEquals(8, titles.getAdapter().getItemCount());
        assertEquals(15, rules.getAdapter().getItemCount());
        String[] modes = {"SOLO", "JOKER", "DOUBLE NILL", "WHIZ", "SUICIDE", "MIRROR", "PRIVATE TABLE"};
        // Title 0 is never tapped. Titles 1 to 7 line up with `modes[i - 1]`.
        for (int i = 1; i < 8; i++) {
            row(titles, i, R.id.title_item);
            assertEquals(1, rules.getAdapter().getItemCount());
            assertTrue(row(rules, 0, R.id.desc).startsWith(modes[i - 1]));
        }
    }
}
