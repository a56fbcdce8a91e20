/*
 * Lets the player set up a private table by choosing a game mode, a plus/minus point pair and then
 * a boot amount from a three-column grid; tapping a cell starts Playing with those choices as
 * extras and closes this screen. onCreate fills chipList from chipAmounts, sizes every view in
 * initView, attaches TableAdapter and registers the two radio-group listeners. Those listeners
 * overwrite gameMode, plusPoints and minusPoints, which the adapter's button handler reads only
 * when a cell is tapped, so the latest choice is the one sent. If the player never touches a
 * group, the defaults NORMAL, 100 and -150 are used. hideSystemUi and onWindowFocusChanged keep
 * the window in immersive mode.
 */
package com.drarirel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarirel.utils.FontHelper;
import com.drarirel.utils.MagicTextView;
import com.drarirel.utils.PreferenceManager;
import com.drarirel.utils.ScreenScaler;
import com.drarirel.utils.SoundPlayer;
import com.fenraro.R;

import java.util.ArrayList;

public class PrivateTable extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set only inside hideSystemUi and read by onWindowFocusChanged; until hideSystemUi has run it
     * is 0, so the focus handler does nothing.
     */
    int sdkVersion;
    /**
     * Filled from chipAmounts in onCreate and passed to TableAdapter, whose constructor keeps this
     * same list object rather than a copy.
     */
    ArrayList<Long> chipList = new ArrayList<>();
    /**
     * Boot amounts in ascending order, one grid cell each: 32 entries across 3 columns give 11
     * rows, and the last row holds two cells.
     */
    long[] chipAmounts = {
        500L, 1000L, 1500L, 2000L, 3000L, 4000L, 5000L, 6000L, 7000L, 9500L,
        12000L, 14500L, 15000L, 20000L, 25000L, 30000L, 40000L, 50000L, 60000L, 70000L,
        75000L, 100000L, 125000L, 150000L, 200000L, 250000L, 300000L, 350000L, 400000L, 500000L,
        600000L, 700000L
    };

    RadioGroup typeGroup;
    RadioGroup pointGroup;
    ScreenScaler scaler = ScreenScaler.getInstance();
    /**
     * The defaults match the first button of each group: rb1 gives NORMAL, and prb1 gives
     * typepointPlus[0] and typepointMinus[0].
     */
    String gameMode = "NORMAL";
    int plusPoints = 100;
    int minusPoints = -150;
    RecyclerView tableList;
    SoundPlayer clickSound;
    ImageView closeButton;
    MagicTextView point_text;
    /**
     * Slot j holds the view whose id is named rb(j+1), and slot j of typePoint holds prb(j+1);
     * both arrays are filled in initView, and their length of seven matches the two point tables.
     */
    RadioButton[] radioButtons = new RadioButton[7];
    RadioButton[] typePoint = new RadioButton[7];
    MagicTextView titleText;
    MagicTextView typeText;

    /**
     * Index i pairs with typepointMinus[i], so choosing prb3 sets +200 and -250.
     */
    int[] typepointPlus = {
        100, 150, 200, 250, 300, 350, 400
    };

    int[] typepointMinus = {
        -150, -200, -250, -300, -350, -400, -450
    };
    FontHelper fonts;

    // Scales a value laid out for a 720px-high screen to the current screen height
    private int scaleHeight(int val) {
        // Multiplies before dividing so integer division loses only the final fraction: on a
        // 1080px-high screen, 97 becomes 97*1080/720 = 145.5, truncated to 145.
        return (val * scaler.screenHeight) / 720;
    }

    private void hideSystemUi() {
        // The check also stores the SDK level in sdkVersion; below API 19 nothing is hidden and no
        // listener is installed.
        if ((sdkVersion = Build.VERSION.SDK_INT) >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    // When the system clears the fullscreen flag, the same flag set is
                    // applied again, so the bars do not stay visible after the user reveals them.
                    public void onSystemUiVisibilityChange(int visibility) {
                        if ((View.SYSTEM_UI_FLAG_FULLSCREEN & visibility) == 0) {
                            decorView.setSystemUiVisibility(5894);
                        }
                    }
                });
        }
    }

    private void initView() {
        titleText = (MagicTextView) findViewById(com.karumi.dexter.R.id.title);
        closeButton = (ImageView) findViewById(R.id.close);
        typeText=(MagicTextView)findViewById(R.id.type_txt);
        point_text = (MagicTextView) findViewById(R.id.point_txt);
        typeGroup = (RadioGroup) findViewById(R.id.type_rgroup);
        pointGroup = (RadioGroup) findViewById(R.id.point_rgroup);
        tableList = (RecyclerView) findViewById(R.id.table_slot);
        // The casts require the parents in activity_private_table to be a FrameLayout or
        // LinearLayout as written here, otherwise a ClassCastException is thrown. Sizes are in
        // 720-high design units: heights go through scaleHeight, widths through getScaledWidth.
        FrameLayout.LayoutParams title_param = (FrameLayout.LayoutParams) titleText.getLayoutParams();
        title_param.height = scaleHeight(120);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.getScaledTextSize(60.0F));
        titleText.setTypeface(FontHelper.typeface);
        FrameLayout.LayoutParams close_param = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        close_param.width = close_param.height = scaleHeight(97);
        close_param.topMargin = scaleHeight(10);
        close_param.rightMargin = scaler.getScaledWidth(10);
        LinearLayout.LayoutParams linear_param = (LinearLayout.LayoutParams) findViewById(R.id.center_linear).getLayoutParams();
        linear_param.topMargin = scaleHeight(10);

        LinearLayout.LayoutParams type_param = (LinearLayout.LayoutParams) findViewById(R.id.type).getLayoutParams();
        type_param.leftMargin = scaleHeight(10);
        type_param.width = scaler.getScaledWidth(258);
        type_param.height = scaleHeight(498);

        LinearLayout.LayoutParams point_param = (LinearLayout.LayoutParams) findViewById(R.id.point).getLayoutParams();
        point_param.leftMargin = scaleHeight(10);
        point_param.width = scaler.getScaledWidth(258);
        point_param.height = scaleHeight(498);

        typeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.getScaledTextSize(42.0F));
        typeText.setTypeface(FontHelper.typeface);
        LinearLayout.LayoutParams type_text_param = (LinearLayout.LayoutParams) typeText.getLayoutParams();
        type_text_param.topMargin = scaleHeight(20);

        LinearLayout.LayoutParams point_text_param = (LinearLayout.LayoutParams) point_text.getLayoutParams();
        point_text_param.topMargin = scaleHeight(20);

        point_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.getScaledTextSize(42.0F));
        point_text.setTypeface(FontHelper.typeface);

        // Views are looked up by resource name, so ids rb1..rb7 and prb1..prb7 must exist in this
        // layout or the lookup fails on the line that uses them.
        for (int j = 0; j < radioButtons.length; j++) {
            radioButtons[j] = (RadioButton) findViewById(getResources().getIdentifier("rb" + (j + 1), "id", getPackageName()));
            radioButtons[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.getScaledTextSize(34.0F));
            radioButtons[j].setTypeface(FontHelper.typeface);
            radioButtons[j].setPadding(0, scaleHeight(15), 0, 0);
            typePoint[j] = (RadioButton) findViewById(getResources().getIdentifier("prb" + (j + 1), "id", getPackageName()));
            typePoint[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.getScaledTextSize(34.0F));
            typePoint[j].setTypeface(FontHelper.typeface);
            typePoint[j].setPadding(0, scaleHeight(15), 0, 0);
        }

        // JOKER, the second type button, stays hidden until the player has played 25 games or
        // holds at least one joker unlock; 10 games with 1 unlock shows it, and 10 games with 0
        // unlocks hides it.
        if (PreferenceManager.getGamesPlayed() < 25L && PreferenceManager.getJokerUnlocks() < 1) {
            radioButtons[1].setVisibility(View.GONE);
        } else {
            radioButtons[1].setVisibility(View.VISIBLE);
        }
        // DOUBLENILL, the third type button, follows the same rule with a threshold of 50 games or
        // at least one double-nil unlock.
        if (PreferenceManager.getGamesPlayed() < 50L && PreferenceManager.getDoubleNilUnlocks() < 1) {
            radioButtons[2].setVisibility(View.GONE);
        } else {
            radioButtons[2].setVisibility(View.VISIBLE);
        }
        LinearLayout.LayoutParams grid_param = (LinearLayout.LayoutParams) tableList.getLayoutParams();
        grid_param.leftMargin = grid_param.rightMargin = scaler.getScaledWidth(20);
        closeButton.setOnClickListener(this);

    }

    /**
     * Only the close button is registered with this listener. finish comes before
     * overridePendingTransition so that the exit animation applies to this closing.
     */
    public void onClick(View view) {
        if (view == closeButton) {
            clickSound.play();
            finish();
            overridePendingTransition(0, R.anim.transition_out);
        }
    }

    /**
     * Order matters: clickSound and fonts must exist before view holders are created, chipList
     * must be filled before the adapter gets it, and initView must assign tableList before the
     * adapter and layout manager are set on it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_table);
        ScreenScaler.setScreenName("PRIVATETABLE");
        this.clickSound = new SoundPlayer(this);
        this.fonts = new FontHelper(this);
        for (int i = 0; i < this.chipAmounts.length; i++) {
            this.chipList.add(Long.valueOf(this.chipAmounts[i]));
        }
        initView();
        TableAdapter adapter = new TableAdapter(this, this.chipList);
        // Three cells per row; see chipAmounts for the resulting row count.
        this.tableList.setLayoutManager(new GridLayoutManager(this, 3));
        this.tableList.setAdapter(adapter);
        // Maps the checked type button to the string later sent as MODETYPE; an id outside
        // rb1..rb7 leaves the previous mode in place.
        this.typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                PrivateTable.this.clickSound.play();
                if (checkedId == R.id.rb1) {
                    PrivateTable.this.gameMode = "NORMAL";
                } else if (checkedId == R.id.rb2) {
                    PrivateTable.this.gameMode = "JOKER";
                } else if (checkedId == R.id.rb3) {
                    PrivateTable.this.gameMode = "DOUBLENILL";
                } else if (checkedId == R.id.rb4) {
                    PrivateTable.this.gameMode = "SOLO";
                } else if (checkedId == R.id.rb5) {
                    PrivateTable.this.gameMode = "SUICIDE";
                } else if (checkedId == R.id.rb6) {
                    PrivateTable.this.gameMode = "WHIZ";
                } else if (checkedId == R.id.rb7) {
                    PrivateTable.this.gameMode = "MIRROR";
                }
            }
        });
        // Plus and minus points are always set from the same index, so they change as a pair; prb5
        // gives +300 and -350.
        this.pointGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                PrivateTable.this.clickSound.play();
                if (checkedId == R.id.prb1) {
                    PrivateTable.this.plusPoints = PrivateTable.this.typepointPlus[0];
                    PrivateTable.this.minusPoints = PrivateTable.this.typepointMinus[0];
                } else if (checkedId == R.id.prb2) {
                    PrivateTable.this.plusPoints = PrivateTable.this.typepointPlus[1];
                    PrivateTable.this.minusPoints = PrivateTable.this.typepointMinus[1];
                } else if (checkedId == R.id.prb3) {
                    PrivateTable.this.plusPoints = PrivateTable.this.typepointPlus[2];
                    PrivateTable.this.minusPoints = PrivateTable.this.typepointMinus[2];
                } else if (checkedId == R.id.prb4) {
                    PrivateTable.this.plusPoints = PrivateTable.this.typepointPlus[3];
                    PrivateTable.this.minusPoints = PrivateTable.this.typepointMinus[3];
                } else if (checkedId == R.id.prb5) {
                    PrivateTable.this.plusPoints = PrivateTable.this.typepointPlus[4];
                    PrivateTable.this.minusPoints = PrivateTable.this.typepointMinus[4];
                } else if (checkedId == R.id.prb6) {
                    PrivateTable.this.plusPoints = PrivateTable.this.typepointPlus[5];
                    PrivateTable.this.minusPoints = PrivateTable.this.typepointMinus[5];
                } else if (checkedId == R.id.prb7) {
                    PrivateTable.this.plusPoints = PrivateTable.this.typepointPlus[6];
                    PrivateTable.this.minusPoints = PrivateTable.this.typepointMinus[6];
                }
            }
        });
        // Runs last, after every view exists; it also records sdkVersion for onWindowFocusChanged.
        hideSystemUi();
    }

    protected void onResume() {
        super.onResume();
        // Publishes this activity through a static ScreenScaler field on every resume, so the
        // field holds whichever screen resumed most recently.
        ScreenScaler.currentActivity = this;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the same immersive flags each time the window regains focus.
        if (sdkVersion >= 19 && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    /**
     * Turns each entry of chips into one grid cell. As an inner class, it reads the outer
     * activity's clickSound, scaler, fonts and current mode and point fields.
     */
    class TableAdapter extends RecyclerView.Adapter<TableAdapter.TableViewHolder> {

        Context context;
        ArrayList<Long> chips = new ArrayList<>();

        public TableAdapter(Context context, ArrayList<Long> chips) {
            this.context = context;
            this.chips = chips;
        }

        @Override
        public int getItemCount() {
            return this.chips.size();
        }

        @Override
        public void onBindViewHolder(TableAdapter.TableViewHolder tableViewHolder, final int position) {
            // When the holder is null, nothing is bound and no click listener is set.
            if (tableViewHolder != null) {
                tableViewHolder.amountText.setText(PreferenceManager.formatAmount(this.chips.get(position).longValue()));
                // Tables whose boot value is not below the player's chips stay locked
                if (this.chips.get(position).longValue() >= PreferenceManager.getChips()) {
                    // With 12000 chips, amounts 500 through 9500 are playable, while 12000 and
                    // every larger amount are locked, because an equal value also locks.
                    tableViewHolder.chooseButton.setEnabled(false);
                    tableViewHolder.lockFrame.setVisibility(View.VISIBLE);
                } else {
                    tableViewHolder.chooseButton.setEnabled(true);
                    tableViewHolder.lockFrame.setVisibility(View.GONE);
                }
                // A new listener is attached on every bind and replaces the one from the holder's
                // earlier position, so the captured position always matches the amount shown in
                // the cell.
                tableViewHolder.chooseButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        PrivateTable.this.clickSound.play();
                        Intent intent = new Intent(PrivateTable.this, Playing.class);
                        // plusPoints, minusPoints and gameMode are read at tap time, not at bind
                        // time, so changing a radio choice after the grid is drawn still takes
                        // effect.
                        intent.putExtra("POINT_MINUSE", PrivateTable.this.minusPoints);
                        intent.putExtra("POINT_PLUSE", PrivateTable.this.plusPoints);
                        intent.putExtra("MODETYPE", PrivateTable.this.gameMode);
                        intent.putExtra("BOOTVALUE", chips.get(position));
                        PrivateTable.this.startActivity(intent);
                        PrivateTable.this.overridePendingTransition(R.anim.transition_in, R.anim.none);
                        // finish runs after startActivity, so this setup screen is not kept behind
                        // the game.
                        PrivateTable.this.finish();
                    }
                });
            }
        }

        @Override
        public TableAdapter.TableViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Passing the parent with attachToRoot false gives the item layout params from the
            // RecyclerView, and the RecyclerView itself adds the view.
            return new TableViewHolder(LayoutInflater.from(this.context).inflate(R.layout.private_table_item, viewGroup, false));
        }

        /**
         * Sizes every part of an item once, when the holder is created; recycled holders keep
         * those sizes, so binding only sets text and lock state.
         */
        class TableViewHolder extends RecyclerView.ViewHolder {

            MagicTextView amountText;
            MagicTextView chooseButton;
            FrameLayout lockFrame;
            ImageView lockIcon;

            TableViewHolder(View view) {
                super(view);
                FrameLayout.LayoutParams back_param = (FrameLayout.LayoutParams) view.findViewById(R.id.back).getLayoutParams();
                back_param.width = back_param.height = PrivateTable.this.scaleHeight(194);
                back_param.topMargin = back_param.bottomMargin = PrivateTable.this.scaleHeight(20);
                back_param.rightMargin = back_param.leftMargin = PrivateTable.this.scaler.getScaledWidth(20);
                amountText = (MagicTextView) view.findViewById(R.id.ammount);
                amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, PrivateTable.this.scaler.getScaledTextSize(50.0f));
                amountText.setTypeface(PrivateTable.this.fonts.typeface);
                ((FrameLayout.LayoutParams) amountText.getLayoutParams()).topMargin = PrivateTable.this.scaleHeight(-30);
                chooseButton = (MagicTextView) view.findViewById(R.id.choose_btn);
                chooseButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, PrivateTable.this.scaler.getScaledTextSize(34.0f));
                chooseButton.setTypeface(PrivateTable.this.fonts.typeface);
                FrameLayout.LayoutParams paramsButton = (FrameLayout.LayoutParams) chooseButton.getLayoutParams();
                // Negative margins scale like any other height: -30 on a 1080px-high screen
                // becomes -45, which shifts the button up as the amount text is shifted.
                paramsButton.topMargin = PrivateTable.this.scaleHeight(-30);
                paramsButton.height = PrivateTable.this.scaleHeight(72);
                paramsButton.width = PrivateTable.this.scaler.getScaledWidth(182);
                lockFrame = (FrameLayout) view.findViewById(R.id.lock_frm);
                lockIcon = (ImageView) view.findViewById(R.id.lock);
                FrameLayout.LayoutParams lockFrameParam = (FrameLayout.LayoutParams) lockFrame.getLayoutParams();
                // The lock frame uses height scaling on both axes, as the back image does, so it
                // stays square on any aspect ratio.
                lockFrameParam.width = lockFrameParam.height = PrivateTable.this.scaleHeight(190);
                FrameLayout.LayoutParams lockParam = (FrameLayout.LayoutParams) lockIcon.getLayoutParams();
                lockParam.width = PrivateTable.this.scaler.getScaledWidth(103);
                lockParam.height = PrivateTable.this.scaleHeight(139);
            }
        }
    }
}
