/*
 * Shows a two-pane rules screen: eight mode titles on one side and the rule lines of the selected
 * title on the other. onCreate fills titleItems from titles and calls loadDescriptions(0), which
 * builds one NameList per title in the same order, so index i means the same mode in both lists.
 * Tapping a title stores selectedIndex, refreshes the titles so the highlight moves, and passes
 * descriptions.get(index) to the single DescriptionAdapter. All sizes come from screenScaler at
 * runtime, and the system UI flags are re-applied when the window regains focus.
 */
package com.fenraro.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.moregames.NameList;
import com.fenraro.utils.AdManager;
import com.fenraro.utils.AppFonts;
import com.fenraro.utils.DebugLog;
import com.fenraro.utils.LuckyCardHelper;
import com.fenraro.R;

import java.util.ArrayList;
import java.util.Arrays;

public class HowToPlay extends AppCompatActivity implements View.OnClickListener {

  RecyclerView titleList,descriptionList;
  /**
   * A single adapter serves every title; only its data reference is swapped on a tap.
   */
  DescriptionAdapter descriptionAdapter;
  /**
   * Used here only for playClick on title taps and on the close button.
   */
  AdManager clickHelper;
  TextView titleView;
  /**
   * Set only in hideSystemUI. Until then it is 0, which makes onWindowFocusChanged skip its
   * re-apply.
   */
  int sdkVersion;
  ImageView closeButton;
  FrameLayout titleFrame;
  /**
   * Shared instance supplying scaleWidth, scaleFont and the screenHeight that scale() reads.
   */
  LuckyCardHelper screenScaler= LuckyCardHelper.getInstance();
  /**
   * Both view holders read its typeface, so it must be assigned before either adapter creates a
   * holder.
   */
  AppFonts fontManager;
  ArrayList<String> titleItems=new ArrayList<>();
  /**
   * The order here must match the case order in loadDescriptions, because a title's position is
   * used as the index into descriptions.
   */
  String[] titles={"Primary Rule","Solo","Joker","Double Nill","Whiz","Suicide","Mirror","Private Table"};
  /**
   * Filled by loadDescriptions, where index i holds the lines for titles[i].
   */
  ArrayList<NameList> descriptions= new ArrayList<>();
  private Object logTag = ">>HOWTOPLAY ";
  /**
   * Starts at 0 to match the first description that onCreate hands to descriptionAdapter.
   */
  int selectedIndex=0;


  /**
   * Shows one NameList at a time, one row per line. The item must be non-null before the
   * list lays out, because getItemCount reads its lines.
   */
  class DescriptionAdapter  extends RecyclerView.Adapter<DescriptionAdapter.DescriptionHolder>{

    /**
     * onBindViewHolder and getItemCount both read through this reference. setDescription swaps it
     * when a title is tapped.
     */
    NameList items;

    DescriptionAdapter(NameList itm)
    {
      this.items=itm;
    }

    @Override
    public DescriptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.discription_item,parent,false);
      return new DescriptionHolder(v);
    }

    @Override
    public void onBindViewHolder(DescriptionHolder holder, int position) {
      // Row position maps directly to the line at the same index in the current NameList.
      holder.titleText.setText(items.getItems().get(position));

    }

    /**
     * This only swaps the reference. The caller must call notifyDataSetChanged afterwards, as the
     * title click handler does.
     */
    private void setDescription(NameList itm)
    {
      items=itm;
    }

    @Override
    public int getItemCount() {
      return items.getItems().size();
    }

    class DescriptionHolder extends RecyclerView.ViewHolder
    {
      TextView titleText;
      public DescriptionHolder(View itemView) {
        super(itemView);
        // Sizes are written into the existing layout params while the row is created, before it is
        // first laid out.
        LinearLayout.LayoutParams circleParams=(LinearLayout.LayoutParams)itemView.findViewById(R.id.circle).getLayoutParams();
        // The circle is a square of scale(60). On a 720 px tall screen that is 60 px, and on a
        // 1440 px screen it is 120 px.
        circleParams.width=circleParams.height=scale(60);
        // Horizontal padding scales with width and vertical padding scales with height.
        itemView.findViewById(R.id.row).setPadding(screenScaler.scaleWidth(20),scale(20),screenScaler.scaleWidth(20),scale(20));
        titleText=(TextView)itemView.findViewById(R.id.desc);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenScaler.scaleFont(30));
        titleText.setTypeface(fontManager.typeface);
        LinearLayout.LayoutParams descParams=(LinearLayout.LayoutParams)titleText.getLayoutParams();
        descParams.leftMargin=screenScaler.scaleWidth(10);

      }
    }
  }

  /**
   * Lists titleItems and highlights the row at selectedIndex. It keeps no data of its own and
   * reads the outer fields directly.
   */
  class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.TitleHolder>{

    @Override
    public int getItemCount() {
      return titleItems.size();
    }

    @Override
    public void onBindViewHolder(TitleHolder holder, final int position) {
      holder.titleText.setText(titleItems.get(position));
      // A fresh listener is set on every bind. It captures the position that was just bound, and
      // the full refresh below rebinds every row.
      holder.titleText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          clickHelper.playClick();
          selectedIndex=position;
          // Rebinds all titles so the old row reverts to btn_see and the tapped row gets
          // btn_new_game.
          notifyDataSetChanged();
          // This relies on descriptions being indexed the same way as titleItems.
          descriptionAdapter.setDescription(descriptions.get(position));
          descriptionAdapter.notifyDataSetChanged();
        }
      });
      // Both branches set a background, so a recycled holder does not keep an old highlight.
      if(selectedIndex==position)
      {
        holder.titleText.setBackgroundResource(R.drawable.btn_new_game);
      }
      else
      {
        holder.titleText.setBackgroundResource(R.drawable.btn_see);
      }
    }

    @Override
    public TitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.title_item,parent,false);
      return new TitleHolder(v);
    }

    class TitleHolder extends RecyclerView.ViewHolder
    {
      TextView titleText;

      public TitleHolder(View itemView) {
        super(itemView);
        titleText=(TextView)itemView.findViewById(R.id.title_item);
        // The cast requires the title TextView's parent in title_item to be a FrameLayout. Width
        // scales by screen width, and height and vertical margins scale through scale().
        FrameLayout.LayoutParams params=(FrameLayout.LayoutParams) titleText.getLayoutParams();
        params.width=screenScaler.scaleWidth(238);
        params.height=scale(72);
        params.topMargin=params.bottomMargin=scale(10);
        params.rightMargin=params.leftMargin=screenScaler.scaleWidth(10);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,screenScaler.scaleFont(30));
        titleText.setTypeface(fontManager.typeface);
      }
    }
  }

  // Cases fall through on purpose: every description from pos onwards is added
  private void loadDescriptions(int pos)
  {
    // With pos 0, as onCreate passes, all eight NameLists are added in title order. A larger pos
    // adds only from that case onward, and a pos outside 0 to 7 adds nothing. Each call appends
    // without clearing, so calling it twice duplicates entries.
    switch (pos)
    {
      case 0:
        NameList primaryRules=new NameList();
        primaryRules.getItems().add("Spades is Generally suitable for 4 Players.4 players in two partnerships.");
        primaryRules.getItems().add("Standard 52-card deck is used. Ace is high, 2 is low.");
        primaryRules.getItems().add("Each have to dealt 13 card.");
        primaryRules.getItems().add("To be the first partnership to reach mention on top-right corner points to win.");
        primaryRules.getItems().add("Partners sit across the table from each other. Choose a dealer who will shuffle the deck and deal each player 13 cards..");
        primaryRules.getItems().add("The player to the dealer's left bids first. Each player looks at his cards and bids, indicating a number of tricks. Partners' bids are added; the sum is the number of tricks that partnership must win to score points.");
        primaryRules.getItems().add("Before looking at his cards, a player may bid also known as Blind Nil. If he's successful, his partnership earns a 200-point bonus. However, if he fails, his partnership receives a 200-point penalty.");
        primaryRules.getItems().add("A player who bids Nil (zero) is claiming that he won't win any tricks during the hand. If he's successful, his partnership earns a 100-point bonus. However, if he wins one or more tricks, his partnership receives a 100-point penalty.");
        primaryRules.getItems().add("Any number from 0(Nil) to 13 is a legal bid for each player. Players may not be allowed to pass. Bids do not have to increase with each player. There's only one round of bidding.");
        primaryRules.getItems().add("The player to the dealer's left plays first leads. He may not lead with a spade unless his hand only includes spades. In fact, unless a player has no option, spades may never be led until the suit is broken");
        primaryRules.getItems().add("Play continues clockwise. Each player must follow suit (i.e. play the same suit that was led) if possible.");
        primaryRules.getItems().add("Spades are broken when a player cannot follow suit and chooses to play a spade. When a player cannot follow suit, he may choose to play spades, but is not required to.");
        primaryRules.getItems().add("Each trick in a bid counts for 10 points if a partnership meets its bid. Tricks won above the bid are worth 1 point each.");
        primaryRules.getItems().add("A partnership should avoid winning too many tricks above its bid. Each time a partnership wins 10 bags (cumulative through a game), that partnership receives a 100-point penalty.");
        primaryRules.getItems().add("In Spades Generally 4 mode is like SOLO,MIRROR,WHIZ,SUICIDE but first time in spades History we will introduce our two new mode DOUBLENILL and JOKERMODE.");
        descriptions.add(primaryRules);
      case 1:
        NameList soloRules = new NameList();
        soloRules.getItems().add("SOLO : In this Mode of Spades Each Player are Play Individual.All Cards are By Default Open.");
        descriptions.add(soloRules);
      case 2:
        NameList jokerRules = new NameList();
        jokerRules.getItems().add("JOKER MODE : In this Mode of Spades Play in Partnership.There are 52 cards are used with 2 jokers(Big & Small) left of Hearts and Diamod 2.The Big Joker is higher card of trump than small Joker ans same as it.");
        descriptions.add(jokerRules);
      case 3:
        NameList doubleNilRules = new NameList();
        doubleNilRules.getItems().add("DOUBLE NILL : Before looking at his cards, a player may bid Double Nil, also known as Blind Nil. After bidding Double Nil, the player looks at his cards and exchanges three cards with his partner. If he's successful, his partnership earns a 200-point bonus. However, if he fails, his partnership receives a 200-point penalty.");
        descriptions.add(doubleNilRules);
      case 4:
        NameList whizRules = new NameList();
        whizRules.getItems().add("WHIZ : In this mode, the players must either bid Nil or bid the exact number of spades they possess. Again, no Blind Nil is allowed and the game is played in teams.");
        descriptions.add(whizRules);
      case 5:
        NameList suicideRules = new NameList();
        suicideRules.getItems().add("SUICIDE : In this mode, the players play in teams but the difference is that one of the team members must bid Nil while the other has to bid at least 4. There are no Blind Nil Bids.");
        descriptions.add(suicideRules);
      case 6:
        NameList mirrorRules = new NameList();
        mirrorRules.getItems().add("MIRROR : In this mode, the players must bid the exact number of spades they possess. Again, no Blind Nil is allowed and the game is played in teams.");
        descriptions.add(mirrorRules);
      case 7:
        NameList privateTableRules = new NameList();
        privateTableRules.getItems().add("PRIVATE TABLE : In Private Table You can Create your own customise table according bootvalue.");
        descriptions.add(privateTableRules);
    }
    // After onCreate's call this logs 8.
    DebugLog.log(logTag+" model item size "+descriptions.size());
  }


  /**
   * Runs the normal finish, then sets no enter animation and transition_out as the exit animation
   * for this screen.
   */
  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(0,R.anim.transition_out);
  }

  /**
   * Scales against a 720 px reference height using integer math. For a screenHeight of 1080,
   * scale(120) = 120*1080/720 = 180. Multiplying first keeps small values from truncating to 0.
   */
  private int scale(int value) {
    return value* screenScaler.screenHeight/720;
  }

  private void hideSystemUI() {
    DebugLog.log(logTag + " hideSystemUI calledS");
    sdkVersion = android.os.Build.VERSION.SDK_INT;
    // Below API 19 nothing changes and no listener is attached.
    if (Build.VERSION.SDK_INT >= 19) {
      final View decorView =this.getWindow().getDecorView();
      // The same raw value 5894 is applied here, in the listener below and in
      // onWindowFocusChanged, so all three must change together.
      decorView.setSystemUiVisibility(5894);


      // Re-apply immersive mode whenever the system bars come back
      decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
          // Re-applies the flags only when the FULLSCREEN bit is clear in the reported visibility.
          if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            decorView.setSystemUiVisibility(5894);
          }
        }
      });
    }
  }



  /**
   * Must run after setContentView, since every findViewById here searches that layout. It also
   * sizes the title and close button and routes close taps to onClick.
   */
  private void bindViews()
  {
    titleView=(TextView) findViewById(R.id.title);
    closeButton=(ImageView) findViewById(R.id.close);
    titleFrame=(FrameLayout)findViewById(R.id.title_frm);
    titleList=(RecyclerView)findViewById(R.id.title_rv);
    descriptionList=(RecyclerView)findViewById(R.id.description_rv);

    FrameLayout.LayoutParams titleParams=(FrameLayout.LayoutParams)titleView.getLayoutParams();
    titleParams.height=scale(120);
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX ,screenScaler.scaleFont(60));
    titleView.setTypeface(AppFonts.typeface);
    titleView.setPadding(0, 0, 0, scale(13));

    FrameLayout.LayoutParams closeParams=(FrameLayout.LayoutParams)closeButton.getLayoutParams();
    closeParams.height=closeParams.width=scale(97);
    closeParams.topMargin=scale(10);
    closeParams.rightMargin=screenScaler.scaleWidth(10);

    closeButton.setOnClickListener(this);

  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Does nothing below API 19, and also does nothing before hideSystemUI has set sdkVersion.
    if (!(sdkVersion < 19) && hasFocus) {
      getWindow().getDecorView().setSystemUiVisibility(5894);
    }
  }

  @Override
  public void onClick(View v) {
    // Only the close button is registered with this listener; title rows use their own listeners.
    if(v==closeButton)
    {
      clickHelper.playClick();
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_how_to_play);
    // Assigned before any RecyclerView gets an adapter, because both holders read
    // fontManager.typeface.
    fontManager=new AppFonts(this);
    clickHelper=AdManager.getInstance(this);
    LuckyCardHelper.logScreenView("HOWTOPLAY");
    // Needs the content view set above.
    bindViews();
    // titleItems must be filled before the list's first layout, when TitleAdapter reads its size.
    titleItems.addAll(Arrays.asList(titles));
    LinearLayout.LayoutParams  titleFrameParams=(LinearLayout.LayoutParams) titleFrame.getLayoutParams();
    titleFrameParams.width=screenScaler.scaleWidth(278);
    titleFrameParams.height=scale(538);

    FrameLayout.LayoutParams titleListParams=(FrameLayout.LayoutParams) titleList.getLayoutParams();
    titleListParams.topMargin=titleListParams.bottomMargin=scale(10);
    titleListParams.rightMargin=titleListParams.leftMargin=screenScaler.scaleWidth(10);

    titleList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    titleList.setAdapter(new TitleAdapter());

    // descriptions.get(0) below depends on this call having filled the list first.
    loadDescriptions(0);


    descriptionList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    // The adapter starts on the first mode, matching selectedIndex 0.
    descriptionAdapter=new DescriptionAdapter(descriptions.get(0));
    descriptionList.setAdapter(descriptionAdapter);
    DebugLog.log(logTag+"discription count "+descriptionAdapter.getItemCount());
    // Also records sdkVersion, which onWindowFocusChanged checks.
    hideSystemUI();

  }
}
