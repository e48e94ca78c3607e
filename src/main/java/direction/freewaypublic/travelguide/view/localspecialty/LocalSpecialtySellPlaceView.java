/*
 * Shows the detail page for one local specialty: its name, image, an introduction split across two
 * text views, and a fixed-height list of sell places with a price per unit. The owning item view
 * creates it, adds it to a container, then calls setLocalSpecialtyData, which fills the views and
 * wraps each sell info with the fragment's current position and query path.
 * onCurrentPostionChanged recomputes distances on those wrappers and refreshes the adapter.
 * Setting scorllToSellPlaceView before the next layout makes onLayout scroll the page down to the
 * list once.
 */
package direction.freewaypublic.travelguide.view.localspecialty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import direction.framework.android.compenents.adapter.CommonAdapter;
import direction.framework.android.compenents.pictureloader.PictureLoader;
import direction.framework.android.compenents.utils.ViewHolder;
import direction.framework.android.util.ScreenDisplay;
import direction.freewaypublic.R;
import direction.freewaypublic.localspecialty.data.LocalSpecialty;
import direction.freewaypublic.localspecialty.data.LocalSpecialtySellInfo;
import direction.freewaypublic.travelguide.view.AbstractTravelGuideItemDetailView;
import direction.freewaypublic.travelguide.view.AbstractTravelGuideItemView;
import direction.freewaypublic.travelguide.view.localspecialty.data.LocalSpecialtySellInfoForView;
import direction.map.data.RoadGisPoint;
import direction.road.shortestpath.data.PathData;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi") 
public class LocalSpecialtySellPlaceView extends AbstractTravelGuideItemDetailView implements View.OnClickListener
		,AdapterView.OnItemClickListener
		{
	
	private LocalSpecialty data;
	private List<LocalSpecialtySellInfoForView> localSpecialtySellInfos;
	private ScrollView contextScroll;
	private TextView localSpecialtyNameText;//名称 		
	private ImageView localSpecialtyImg;//图片 				
	private TextView localSpecialtyIntroductionText;	//介绍 					
	private TextView localSpecialtyIntroductionText2;	//介绍（2）
	private ListView localSpecialtySellPlaceList;//收购地列表								 
	private LocalSpecialtySellPlaceListAdapter localSpecialtySellPlaceListAdapter;
	private FrameLayout sellplaceinfoGp;
	
	/**
	 * Set by the owner right after the data is shown; onLayout clears it on the first pass where
	 * changed is false, so the scroll happens only once.
	 */
	public boolean scorllToSellPlaceView;
	
	/**
	 * The layout is inflated with this view as root and attached, so the findViewById calls in
	 * initViews resolve against it.
	 */
	public LocalSpecialtySellPlaceView(AbstractTravelGuideItemView travelGuideItemView) {
		super(travelGuideItemView);
		LayoutInflater.from(getContext()).inflate(
				R.layout.view_travelguide_localspecialty_sellplaceinfo, this,
				true);
		initViews();
	}
	
	protected void initViews() {
		this.contextScroll=(ScrollView)findViewById(R.id.travelguide_localspecialty_sellplaceinfo_scroll);
		this.localSpecialtyNameText=(TextView)findViewById(R.id.travelguide_localspecialty_sellplaceinfo_localSpecialtyNameText);
		this.localSpecialtyImg=(ImageView)findViewById(R.id.travelguide_localspecialty_sellplaceinfo_localSpecialtyImg);
		this.localSpecialtyIntroductionText=(TextView)findViewById(R.id.travelguide_localspecialty_sellplaceinfo_localSpecialtyIntroductionText);
		this.localSpecialtyIntroductionText2=(TextView)findViewById(R.id.travelguide_localspecialty_sellplaceinfo_localSpecialtyIntroductionText2);
		this.localSpecialtySellPlaceList=(ListView)findViewById(R.id.travelguide_localspecialty_sellplaceinfo_sellPlaceList);
	}

	/**
	 * Precondition: data, its introduction and its sell info list must be non-null, because each
	 * is dereferenced here or in the pre-draw callback.
	 */
	public void setLocalSpecialtyData(LocalSpecialty data) {
		this.data = data;
    	this.localSpecialtyNameText.setText(data.getName());

    	PictureLoader.getInstace().displayImageDefaultOptions(this.data.getImagePath(), this.localSpecialtyImg);

		// The text view's width is unknown until it is measured, so the split of the introduction
		// waits until just before the first draw.
		this.localSpecialtyIntroductionText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				
				@Override
				public boolean onPreDraw() {
					// The listener removes itself first so the split runs only once, not on every
					// redraw.
					localSpecialtyIntroductionText.getViewTreeObserver().removeOnPreDrawListener(this);
					int maxWidth=localSpecialtyIntroductionText.getMeasuredWidth();
					float textSize=localSpecialtyIntroductionText.getTextSize();
					// Characters per line are estimated as width divided by text size, which suits
					// roughly square glyphs: a 600 px width with 30 px text gives 20 per line.
					int maxNumForOneLine=(int)((float)maxWidth/textSize);
					
					String introduction=LocalSpecialtySellPlaceView.this.data.getIntroduction();
					// Five lines' worth of text goes in the first view. With 20 per line that is
					// 100 characters, so a 130-character introduction puts 100 in the first view
					// and 30 in the second.
					int onePageTextLength=maxNumForOneLine*5;
					if(introduction.length()>onePageTextLength){
						localSpecialtyIntroductionText.setText(introduction.substring(0, onePageTextLength));
						localSpecialtyIntroductionText2.setText(introduction.substring(onePageTextLength));
					}else{
						localSpecialtyIntroductionText.setText(introduction);
					}
					
					// Returning true lets the pending draw go ahead.
					return true;
				}
			});
		
		// This runs synchronously, before the pre-draw callback fires.
		localSpecialtySellInfos=filterValidSellInfoAndCreatDataForView(data.getLocalSpecialtySellInfos());
    	this.initLocalSpecialtySellPlaceList();
	}
	private void initLocalSpecialtySellPlaceList(){
		// On a null or empty list no adapter or item listener is set, and
		// localSpecialtySellPlaceListAdapter stays null, which onCurrentPostionChanged checks.
		if(localSpecialtySellInfos!=null&&!localSpecialtySellInfos.isEmpty()){
			//设置固定高度
			ViewGroup.LayoutParams layoutParams=localSpecialtySellPlaceList.getLayoutParams();
			// The list sits inside a ScrollView, so it is given the full height of all rows at 57
			// dip each: 3 entries give 3 × dip2px(57) pixels.
			layoutParams.height=localSpecialtySellInfos.size()*ScreenDisplay.dip2px(57);
			localSpecialtySellPlaceList.setLayoutParams(layoutParams);
			localSpecialtySellPlaceListAdapter=new LocalSpecialtySellPlaceListAdapter(localSpecialtySellInfos);
			localSpecialtySellPlaceList.setAdapter(localSpecialtySellPlaceListAdapter);
			localSpecialtySellPlaceList.setOnItemClickListener(this);
		}
	}
	
	
	//过滤掉值为空的收购地，然后包装成要用来显示的数据
	private List<LocalSpecialtySellInfoForView> filterValidSellInfoAndCreatDataForView(List<LocalSpecialtySellInfo> sellInfos){
		// Capacity matches the input; sellInfos itself must not be null, since size() is called on
		// it.
		List<LocalSpecialtySellInfoForView> moreSellInfo=new ArrayList<LocalSpecialtySellInfoForView>(sellInfos.size());
		
		// Position and path are read once and passed to every wrapper, so all entries share the
		// same reference point.
		RoadGisPoint position=travelGuideItemView.getTravelGuideFragment().getCurrentPosition();
		PathData pathData=travelGuideItemView.getTravelGuideFragment().getQueryResultPathData();
		
		for(LocalSpecialtySellInfo sellInfo:sellInfos){
			LocalSpecialtySellInfoForView validSellInfo=LocalSpecialtySellInfoForView.creatLocalSpecialtySellInfoForView(sellInfo,position,pathData);
			if(sellInfo!=null){
				moreSellInfo.add(validSellInfo);
			}
		}
		return moreSellInfo;
	}
	
	
	/**
	 * Binds each wrapper into a row showing the place name, its position text and the price.
	 */
	class LocalSpecialtySellPlaceListAdapter extends CommonAdapter<LocalSpecialtySellInfoForView>{
		public LocalSpecialtySellPlaceListAdapter(List<LocalSpecialtySellInfoForView> dataSource){
			super(LocalSpecialtySellPlaceView.this.getContext(), dataSource, R.layout.item_list_travelguide_localspecialty_sellplaceinfo_sellplace);
		}

		@Override
		public void convert(ViewHolder holder, LocalSpecialtySellInfoForView data) {
			TextView sellplaceNameText=(TextView)holder.getView(R.id.travelguide_localspecialty_sellplaceinfo_sellPlaceList_placeNameText);
			sellplaceNameText.setText(data.getSellplaceName());
			TextView sellplacePostionText=(TextView)holder.getView(R.id.travelguide_localspecialty_sellplaceinfo_sellPlaceList_placePositionText);
			sellplacePostionText.setText(data.getSellplacePosition());
			TextView priceText=(TextView)holder.getView(R.id.travelguide_localspecialty_sellplaceinfo_sellPlaceList_placePriceText);
			// The price and unit are joined with "元/", so a price of 12.5 with unit desc "斤" reads
			// "12.5元/斤".
			String priceDesc=data.getPrice()+"元/"+data.getUnitDesc();
			priceText.setText(priceDesc);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.travelguide_localSpecialtyList_findSellPlaceBtn:
			this.sellplaceinfoGp.setClickable(true);
			break;
		}		
	}
	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH) 
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Waiting for a pass where changed is false means the list's final position is known
		// before scrolling.
		if(scorllToSellPlaceView&&!changed){
			scorllToSellPlaceView=false;
			// setScrollY and getY exist only from API 11, hence the version guard; the list's Y
			// inside its parent is used directly as the scroll offset.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				this.contextScroll.setScrollY((int) this.localSpecialtySellPlaceList.getY());  
		    }
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onCurrentPostionChanged(RoadGisPoint currentPostion) {
		// localSpecialtySellInfos is only set by setLocalSpecialtyData, so that call must come
		// before any position update.
		for(LocalSpecialtySellInfoForView sellInfo:localSpecialtySellInfos){
			sellInfo.calcTheDistancesToTarget(currentPostion);
		}
		if(localSpecialtySellPlaceListAdapter!=null){
			localSpecialtySellPlaceListAdapter.notifyDataSetChanged();
		}
	}
}
