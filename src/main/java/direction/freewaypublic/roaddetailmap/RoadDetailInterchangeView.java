/*
 * Draws one freeway interchange beside a vertical road as a full-size overlay: an interchange
 * image with a background strip running out to the side edge, a place text, an arrow and a linked
 * road name centred on the image, and an optional name label above or below it. Every position is
 * a margin from the top and from the left edge, or, when area is not "1", the same margin from the
 * right edge with ALIGN_PARENT_RIGHT. The constructor must run addInterchange before the text and
 * name steps, because those read interchangeHeight, which addInterchange sets from the drawable.
 * adJustPosisiton later re-runs only the three top-margin routines and leaves horizontal margins
 * as built.
 */
package direction.freewaypublic.roaddetailmap;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import direction.framework.android.util.ScreenDisplay;
import direction.freewaypublic.R;

/**
 * 交流道view
 */
public class RoadDetailInterchangeView extends RelativeLayout{

    private Context context;
    private String name;//交流道名
    private String showNameType;//显示交流道名的位置 0:不显示 1：显示在上面 :2显示在下面
    private int positionPix;//位置 相对于最上面
    private ImageView imageInterchange;//交流道外形
    private ImageView imageInterchangePlace;//箭头向左/右的标识
    private ImageView imageInterchangeLeftBack;
    private ImageView imageInterchangeNameBack;
    public static final String NAME_NO="0";// 交流道名字不显示
    public static final String NAME_UP="1";// 交流道名字显示在交流道的上面
    public static final String NAME_DOWN="2";// 交流道名字显示在交流道的下面
    private TextView interchangeName;//交流道名
    private String roadName;//路段名字
    private TextView textRoadName;//路段名字
    private int bgTopInterval;//背景框距离文字边界的上下间距
    private String placeName;//箭头的方向文章
    private TextView textPlace;
    private String area;
    private String interchangeId;
    /**
     * Intrinsic height of the interchange drawable, set in addInterchange; the text and name tops
     * are offsets from positionPix by this value.
     */
    private int interchangeHeight;
    private String linkRoadName;
    private String linkPlaceName;

    public int getInterchangeHeight() {
        return interchangeHeight;
    }
    /**
     * Only stores the value; margins computed from it change only when one of the adJust routines
     * runs again.
     */
    public void setInterchangeHeight(int interchangeHeight) {
        this.interchangeHeight = interchangeHeight;
    }
    public int getPositionPix() {
        return positionPix;
    }
    /**
     * Only stores the field and moves no view; adJustPosisiton moves the views but does not write
     * this field.
     */
    public void setPositionPix(int positionPix) {
        this.positionPix = positionPix;
    }
    public String getArea() {
        return area;
    }
    public void setArea(String area) {
        this.area = area;
    }
    public String getInterchangeId() {
        return interchangeId;
    }
    public void setInterchangeId(String interchangeId) {
        this.interchangeId = interchangeId;
    }
    /**
     * area, name and showNameType must be non-null, since equals and length are called on them.
     */
    public RoadDetailInterchangeView(Context context,String area,int positionPix,String id,String name,String showNameType,String linkRoadName,String linkPlaceName) {
        super(context);
        LayoutParams layoutparams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        this.setLayoutParams(layoutparams);
        this.context =context;
        this.name=name;
        this.showNameType=showNameType;
        this.area=area;
        this.positionPix=positionPix;
        this.linkRoadName=linkRoadName;
        this.linkPlaceName=linkPlaceName;
        addInterchange(positionPix);//显示交流道
        interchangeId=id;
        addInterchangeText();
        addInterchangeName();

    }

    /**
     * 交流道图片
     * @param position
     */
    private void addInterchange(int position){

        LayoutParams paramsLeft = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // Area "1" picks the left-side drawable; any other value gets the right-side one.
        this.imageInterchange  = RoadDetailViewUtils.getImageView(area.equals("1") ? R.drawable.roaddetail_interchange_left : R.drawable.roaddetail_interchange_right, paramsLeft,ImageView.ScaleType.FIT_XY);
        this.imageInterchange.setLayoutParams(paramsLeft);
        this.addView(imageInterchange);

        // Width and height come from the drawable's intrinsic size, so they follow the chosen
        // resource's density bucket.
        int leftInterchangeWidth = this.imageInterchange.getDrawable().getIntrinsicWidth();
        interchangeHeight=this.imageInterchange.getDrawable().getIntrinsicHeight();
        int verticalInterval =ScreenDisplay.dipTopx(context, 3);

        LayoutParams paramsBack = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        this.imageInterchangeLeftBack  = RoadDetailViewUtils.getImageView(R.drawable.roaddetail_interchange_back, paramsBack,ImageView.ScaleType.FIT_XY);

        this.imageInterchangeLeftBack.setLayoutParams(paramsBack);
        this.addView(imageInterchangeLeftBack);

        // Distance from the side edge to the near edge of a road centred in the main width.
        // Example: main width 1080 and road width 120 give 480.
        int mapCent = Math.round(RoadDetailViewUtils.getMainWidth()/2 - RoadDetailViewUtils.getRoadWidth()/2);
        // The image's far edge is pushed 3dp past the road edge so it overlaps the road. With
        // mapCent 480, image width 100 and 3dp = 9px, left is 389.
        int left = mapCent-leftInterchangeWidth+verticalInterval;
        if(area.equals("1"))
        {
            paramsLeft.leftMargin = left;// 左边起始位置
            paramsBack.leftMargin=0;
            // The background strip fills from the side edge up to where the image starts, 389px in
            // the example.
            paramsBack.width=paramsLeft.leftMargin;//背景按此宽度
        }
        else
        {
            paramsLeft.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            paramsBack.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            paramsLeft.rightMargin = left;// 右边起始位置
            paramsBack.rightMargin=0;
            paramsBack.width=paramsLeft.rightMargin;
        }

        paramsLeft.width=leftInterchangeWidth;

        // Only top margins are set there, so adJustPosisiton can reuse it without touching
        // horizontal placement.
        adJustInterchangeTop(position);

    }
    private void adJustInterchangeTop(int positionPix)
    {        LayoutParams paramsLeft = (LayoutParams) this.imageInterchange.getLayoutParams();
        LayoutParams paramsBack = (LayoutParams) this.imageInterchangeLeftBack.getLayoutParams();
        paramsLeft.topMargin = positionPix;// 上距离顶部距离
        paramsBack.topMargin = positionPix;// 上距离顶部距离

    }
    //  添加路名和具体方向文字以及箭头
    private void addInterchangeText() {
        textPlace = new TextView(context);
        textPlace.setText(linkPlaceName);

        textPlace.setTextColor(Color.parseColor("#ACB1B6"));
        LayoutParams paramstextPlace = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        textPlace.setLayoutParams(paramstextPlace);
        this.addView(textPlace);

        textRoadName = new TextView(context);

        textRoadName.setText(linkRoadName);
        textRoadName.setTextColor(Color.parseColor("#66686B"));
        LayoutParams paramstextRoadName = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        textRoadName.setLayoutParams(paramstextRoadName);
        this.addView(textRoadName);

        LayoutParams paramsLeft = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

        this.imageInterchangePlace  = RoadDetailViewUtils.getImageView(area.equals("1") ? R.drawable.roaddetail_interchangearray_leftplace : R.drawable.roaddetail_interchangearray_rightplace, paramsLeft,ImageView.ScaleType.CENTER);
        this.imageInterchangePlace.setLayoutParams(paramsLeft);
        addView(imageInterchangePlace);


        // The place text starts 10dp in from the side edge.
        int leftMarginPlace =ScreenDisplay.dipTopx(context, 10);
        if(area.equals("1"))
        {
            paramstextPlace.leftMargin = leftMarginPlace;// 左边起始位置
        }
        else
        {
            paramstextPlace.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            paramstextPlace.rightMargin = leftMarginPlace;// 右边起始位置
        }

        //初始化箭头向左/向右显示的图片
        int leftPlaceWidth = ScreenDisplay.getFontWidth(context, textPlace.getText().toString(), textPlace.getTextSize())+ScreenDisplay.dipTopx(context, 15);
        if(area.equals("1"))
        {
            // The arrow starts after the measured place text plus a 15dp gap. Example: text 60px
            // wide at 3x density gives 30 + 60 + 45 = 135px.
            paramsLeft.leftMargin = leftMarginPlace+ leftPlaceWidth;// 左边起始位置
        }
        else
        {
            paramsLeft.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            paramsLeft.rightMargin = leftMarginPlace+ leftPlaceWidth;// 右边起始位置
        }


        int leftRoadTextMargin = ScreenDisplay.dipTopx(context, 20);
        if(area.equals("1"))
        {
            // The road name starts 20dp past the arrow's start, not past its end; in the example
            // 135 + 60 = 195px.
            paramstextRoadName.leftMargin = paramsLeft.leftMargin +leftRoadTextMargin;// 左边起始位置
        }
        else
        {
            paramstextRoadName.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            paramstextRoadName.rightMargin = paramsLeft.rightMargin +leftRoadTextMargin;// 右边起始位置
        }
        // Reads interchangeHeight, so this has to run after addInterchange.
        adJustInterchangeRoadTextTop(positionPix);
    }

    private void adJustInterchangeRoadTextTop(int positionPix)
    {
        LayoutParams paramstextPlace = (LayoutParams) textPlace.getLayoutParams();
        LayoutParams paramsInterchangePlace = (LayoutParams) imageInterchangePlace.getLayoutParams();
        LayoutParams paramstextRoadName = (LayoutParams) textRoadName.getLayoutParams();
        // Each of the three views is vertically centred on the image's midline. Example: image
        // height 60, positionPix 200 and font height 40 give 200 + 30 - 20 = 210.
        paramstextPlace.topMargin = interchangeHeight / 2 +positionPix-
                ScreenDisplay.getFontHeight(textPlace.getTextSize()) / 2;// 上距离顶部距离
        paramsInterchangePlace.topMargin = interchangeHeight / 2 +positionPix-
                imageInterchangePlace.getDrawable().getIntrinsicHeight() / 2;
        paramstextRoadName.topMargin = interchangeHeight / 2 +positionPix-
                ScreenDisplay.getFontHeight(textRoadName.getTextSize()) / 2;// 上距离顶部距离

    }
    //添加交流道名
    private void addInterchangeName()
    {
        LayoutParams paramsLeft = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        this.imageInterchangeNameBack  = RoadDetailViewUtils.getImageView(R.drawable.roaddetail_interchangename_bg, paramsLeft,ImageView.ScaleType.CENTER);
        this.imageInterchangeNameBack.setLayoutParams(paramsLeft);
        this.addView(imageInterchangeNameBack);

        interchangeName = new TextView(context);
        interchangeName.setText(name);
        interchangeName.setGravity(Gravity.CENTER);
        interchangeName.setTextColor(Color.parseColor("#FFFFFF"));
        LayoutParams paramsTextName = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

        interchangeName.setLayoutParams(paramsTextName);
        this.addView(interchangeName);

        // Width of one Chinese character, used as the unit for the label width.
        int perChinese=ScreenDisplay.getFontWidth(context, "立", interchangeName.getTextSize());
        int horiztonInterval =ScreenDisplay.dipTopx(context, 3);
        // On first construction bgTopInterval is still 0 here, so the background top is set again
        // by the last call in this method once bgTopInterval is known.
        adJustInterchangeNameTop(positionPix);
        // Label width steps with name length: up to 4 characters gets 3 character widths, 5 or 6
        // gets 4, longer gets 5; the height set below allows two lines of text.
        if(name.length()<=4)
        {
            paramsTextName.width=perChinese*3;
        }else if(name.length()<=6){
            paramsTextName.width = perChinese*4;
        }else{
            paramsTextName.width = perChinese*5;
        }
        paramsTextName.height=2*ScreenDisplay.getFontHeight(interchangeName.getTextSize());
        bgTopInterval=ScreenDisplay.dipTopx(context, 2);
        int mapCent = Math.round(RoadDetailViewUtils.getMainWidth() / 2 - RoadDetailViewUtils.getRoadWidth() / 2);
        // The label ends 6dp short of the road edge. Example: character width 36px and a
        // 5-character name give width 144; with mapCent 480 and 3dp = 9px, left is 480 - 144 - 18
        // = 318.
        int left=mapCent-paramsTextName.width-horiztonInterval * 2;
        if(area.equals("1"))
        {
            paramsTextName.leftMargin = left;// 左边起始位置
        }
        else
        {
            paramsTextName.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            paramsTextName.rightMargin = left;// 右边起始位置
        }

        // The background is 3dp wider than the label on each side and 2dp taller at top and
        // bottom; in the example it spans 309 to 471, 9px short of the road.
        paramsLeft.width=paramsTextName.width + horiztonInterval * 2;
        paramsLeft.height=paramsTextName.height + bgTopInterval * 2;
        if(area.equals("1"))
        {
            paramsLeft.leftMargin = paramsTextName.leftMargin - horiztonInterval ;// 左边起始位置
        }
        else
        {
            paramsLeft.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            paramsLeft.rightMargin = paramsTextName.rightMargin - horiztonInterval ;// 右边起始位置
        }
        adJustInterchangeNameTop(positionPix);

    }
    //初始化上下位置
    private void adJustInterchangeNameTop(int positionPix)
    {
        // NAME_NO hides both views with INVISIBLE, so they keep their layout space, and their top
        // margins are not updated.
        if(showNameType.equals(NAME_NO))
        {//不显示
            imageInterchangeNameBack.setVisibility(View.INVISIBLE);
            interchangeName.setVisibility(View.INVISIBLE);

        }else
        {
            int topIntervalOffset = ScreenDisplay.dipTopx(context, 2);
            LayoutParams paramsTextName = (LayoutParams) interchangeName.getLayoutParams();
            if(showNameType.equals(NAME_UP))
            {
                // The two-line label ends 2dp below the image's top, overlapping it slightly.
                paramsTextName.topMargin=positionPix - ScreenDisplay.getFontHeight(interchangeName.getTextSize()) *2 + topIntervalOffset;

            }else
            {
                // Any value other than "0" or "1" lands here: the label starts 2dp above the
                // image's bottom.
                paramsTextName.topMargin=interchangeHeight+positionPix-topIntervalOffset;
            }

            LayoutParams paramsLeft = (LayoutParams) imageInterchangeNameBack.getLayoutParams();
            // The background starts bgTopInterval above the label, so its extra height is split
            // evenly above and below.
            paramsLeft.topMargin=paramsTextName.topMargin - bgTopInterval;

        }

    }

    /**
     * 调整交流道view位置
     */
    public void adJustPosisiton(int topVerlapedPosition)
    {
        // Only tops move; the positionPix field is not written, so getPositionPix keeps its
        // earlier value.
        adJustInterchangeTop(topVerlapedPosition);
        // Switching to NAME_DOWN only recomputes margins; a label hidden earlier by NAME_NO is not
        // made visible again.
        showNameType=NAME_DOWN;//下面优先
        adJustInterchangeNameTop(topVerlapedPosition);
        adJustInterchangeRoadTextTop(topVerlapedPosition);
    }
}
