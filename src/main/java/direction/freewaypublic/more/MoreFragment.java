/*
 * Drives the "more" screen: a list of three entries and three detail panels, all children of the
 * more_Frame FrameLayout, where child 0 is the list and children 1, 2 and 3 show the agreement,
 * feedback form and about page. Helpers treat the first visible child as the current one and swap
 * it for another with slide animations. Opening a panel sets hadIntercept, which onBackPressed
 * uses to slide back to the list. Feedback is sent through FeedbackServiceRO with a loading
 * overlay shown until a callback returns. Page analytics start and end follow onStart and
 * onHiddenChanged.
 */
package direction.freewaypublic.more;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import direction.framework.android.logging.Log;
import direction.framework.android.logging.LogFactory;
import direction.framework.android.ro.Fault;
import direction.framework.android.ro.FaultCallback;
import direction.framework.android.ro.ResultCallback;
import direction.framework.android.util.MAnimationUtils;
import direction.freewaypublic.MainActivity;
import direction.freewaypublic.ModuleFragment;
import direction.freewaypublic.R;
import direction.freewaypublic.useroperation.util.LogOp;
import direction.freewaypublic.useroperation.util.OpCode;
import direction.provincecenter.feedback.data.Feedback;
import direction.provincecenter.feedback.service.FeedbackServiceRO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreFragment extends ModuleFragment {
	private Log log = LogFactory.getLog(MoreFragment.class);
	
	
	private FrameLayout moreLayout;
	
	//条目List
	private List<Map<String, String>> itemList;
		
	public final static String ITEM_ID_AGREEMENT = "agreement";
	public final static String ITEM_ID_FEEDBACK = "feedback";
	public final static String ITEM_ID_ABOUTME = "aboutme";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// moreLayout is kept because the helpers and listeners below look their views up through
		// it.
		moreLayout=(FrameLayout) inflater.inflate(R.layout.fragment_more, container, false);
		
		ListView moreList=(ListView) moreLayout.findViewById(R.id.more_list);
		
		//为listView设置适配器
		itemList=getItemTitle();
		// itemList is kept as a field because the click listener reads the clicked row's id from
		// it by position, so adapter rows and list entries share one order.
		moreList.setAdapter(new SimpleAdapter(inflater.getContext(), itemList , R.layout.more_title_list_item,
				   new String[]{"title"},new int[]{R.id.more_tv_title}));
		//为listView绑定监听器
		moreList.setOnItemClickListener(moreItemClickListener);
		
		//绑定返回按钮
		Button callListReturn=(Button) moreLayout.findViewById(R.id.more_callListReturn);
		callListReturn.setOnClickListener(callListClickListener);
		
		//绑定关于我们的返回按钮
		Button aboutMoreBack=(Button) moreLayout.findViewById(R.id.more_aboutme_back);
		// Both back buttons share one listener, which acts on whichever panel is visible.
		aboutMoreBack.setOnClickListener(callListClickListener);
		
		//意见反馈取消按钮
		Button feedbackCancle=(Button) moreLayout.findViewById(R.id.more_feedback_cancle_btn);
		feedbackCancle.setOnClickListener(feedbackCancleClickListener);
		
		//意见反馈提交按钮
		Button feedbackOK=(Button) moreLayout.findViewById(R.id.more_feedback_ok_btn);
		feedbackOK.setOnClickListener(feedbackOkClickListener);
		
		//隐藏加载进度框
		moreLayout.findViewById(R.id.loading_layout).setVisibility(View.INVISIBLE);
			
		//设置条目用户协议的内容为条目用户协议
		setWebViewContent("useragreement.html","");
	
		return moreLayout;
	}
	
	//初始化意见反馈的输入框
	public void initFeedback()
	{
		int []list={
				R.id.more_feedback_content_tv
				,R.id.more_feedback_email_tv
				,R.id.more_feedback_qq_tv
				,R.id.more_feedback_tel_tv
		};
		
		initTextView(list);
	}
	
	//初始化文本框
	public void initTextView(int idList[])
	{
		for(int i=0;i<idList.length;i++)
		{
			// Each id must name a TextView inside moreLayout; its text is emptied so a reopened
			// form starts blank.
			TextView tv=(TextView) moreLayout.findViewById(idList[i]);
			tv.setText("");
		}
	}
	
	//动态设置控件的显示内容
	public void setWebViewContent(String fileName,String title)
	{
		//获取web容器
		WebView webView=(WebView) moreLayout.findViewById(R.id.more_tv_content);
		//加载指定的文件，即要显示的内容
		webView.loadUrl("file:///android_asset/"+fileName);
		
		// The panel title is set as well; onCreateView passes an empty title, so it stays blank
		// until the agreement item is clicked.
		TextView detailTitle=(TextView) moreLayout.findViewById(R.id.more_detail_title);
		detailTitle.setText(title);
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * Set after the first onStart so the panel reset and page-start call there run once per
	 * fragment instance, while the operation log runs on every start.
	 */
	private boolean hasStarted = false;
	@Override
	public void onStart() {
		super.onStart();
		LogOp.log(OpCode.MORE);
		if (!hasStarted ) {
			MobclickAgent.onPageStart(this.getClass().getSimpleName());
			
			reSetState();
			hidePanelTitleBar();
			maximizePanel();
			hasStarted = true;
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Showing again re-records the page start, hides the title bar and maximizes the panel
		// without resetting which child is visible; hiding records the page end.
		if(!hidden){
			MobclickAgent.onPageStart(this.getClass().getSimpleName());
			hidePanelTitleBar();
			maximizePanel();
			LogOp.log(OpCode.MORE);
		}else{
			MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		}
	}
	
	
	/**
	 * 重置状态
	 */
	public void reSetState()
	{
		// Hides the visible child and shows child 0; if child 0 was the visible one it is hidden
		// then shown again, ending visible.
		int show=getShowNumb();
		View showV=getIndexView(show);
		showV.setVisibility(View.INVISIBLE);
		getIndexView(0).setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * 获取现在显示的是那个View
	 */
	private int getShowNumb()
	{
		// Looked up through the activity, so this needs the fragment attached and its view in the
		// activity's hierarchy.
		FrameLayout listPanel=(FrameLayout) getActivity().findViewById(R.id.more_Frame);
		for(int i=0;i<listPanel.getChildCount();i++)
		{
			View view=listPanel.getChildAt(i);
			// Returns the first visible child, so with none visible it falls through to 0.
			if(view.getVisibility()==View.VISIBLE)
				return i;
		}
		return 0;
	}
	/**
	 * 根据编号获取
	 * @param index
	 */
	private View getIndexView(int index)
	{
		FrameLayout listPanel=(FrameLayout) getActivity().findViewById(R.id.more_Frame);
		// Negative indices and ones above the child count are replaced by 0.
		if(index<0 || index>listPanel.getChildCount())
			index=0;
		return listPanel.getChildAt(index);
	}
	
	/**
	 * 获取列表
	 */
	
	private List<Map<String, String>> getItemTitle()
	{
		List<Map<String, String>> itemList=new ArrayList<Map<String,String>>();
		
		// Each id must be one of the three constants, or the click listener shows a toast instead
		// of opening a panel.
		addMoreItem(itemList,"用户协议",ITEM_ID_AGREEMENT);
		addMoreItem(itemList,"意见反馈",ITEM_ID_FEEDBACK);
		addMoreItem(itemList,"关于我们",ITEM_ID_ABOUTME);
		
		return itemList;
	}
	
	/**
	 * 添加条目
	 * @param itemList
	 * @param itemTitle
	 * @param itemId
	 */
	public void addMoreItem(List<Map<String, String>> itemList,String itemTitle,String itemId)
	{
		if(itemList==null)
			itemList=new ArrayList<Map<String,String>>();
		
		Map<String, String> item=new HashMap<String,String>();
		// title feeds the adapter's more_tv_title view; id is what the click listener compares
		// against the ITEM_ID constants.
		item.put("title", itemTitle);
		item.put("id", itemId);
		
		itemList.add(item);
	}
	
	private boolean hadIntercept=false;//是否拦截过Back
	/**
	 * Back事件的处理
	 * @return true代表Back事件已处理完成，如果自己处理就返回true，
	 * 否则如果需要activity自己处理就返回false，否则可能出现界面覆盖的现象
	 */
	public boolean onBackPressed()
	{
		// Returns false in every case. Only after a panel was opened from the list does it set
		// MainActivity.backChange to 1, clear the flag and slide back; otherwise it does nothing.
		if(hadIntercept)
		{
			MainActivity.backChange=1;//告诉模块切换比较器，我这条消息已处理
			hadIntercept=false;
			
			backAcion();
		}
		
		return false;
	}
	
	public void backAcion()
	{
		FragmentActivity activity=getActivity();
		int showNum=getShowNumb();
		
		// Cases 1 to 3 slide the visible panel out to the left and the list back in; with the list
		// itself showing, nothing moves.
		switch(showNum)
		{
			case 1:
				MAnimationUtils.hideFromLeft(getIndexView(showNum),activity);
				MAnimationUtils.showFromLeft(getIndexView(0),activity);
				break;
			case 2:
				MAnimationUtils.hideFromLeft(getIndexView(showNum),activity);
				MAnimationUtils.showFromLeft(getIndexView(0),activity);
				break;
			case 3:
				MAnimationUtils.hideFromLeft(getIndexView(showNum),activity);
				MAnimationUtils.showFromLeft(getIndexView(0),activity);
				break;
			default:
		}
	}
	//点击事条目件
	private AdapterView.OnItemClickListener moreItemClickListener=new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view,
                int position, long id) {
			
        	// itemID comes from the backing list by position, not from the clicked view.
        	String itemID=itemList.get(position).get("id");
        	FragmentActivity activity=getActivity();
        	
        	int showIdexView=0;
        	
        	if(itemID.equals(ITEM_ID_AGREEMENT))//用户协议
        	{
        		setWebViewContent("useragreement.html",itemList.get(position).get("title"));
        		
        		showIdexView=1;
        	}
        	else if(itemID.equals(ITEM_ID_FEEDBACK))//意见反馈
        	{
        		initFeedback();
        		// initFeedback clears the four inputs first, so each visit starts with an empty
        		// form.
        		showIdexView=2;
        	}
        	else if(itemID.equals(ITEM_ID_ABOUTME))//关于我们
        	{
        		showIdexView=3;
        	}
        	else 
        	{
        		Toast.makeText(moreLayout.getContext(), "没有配置点击事件！", Toast.LENGTH_LONG).show();
        		// An unknown id leaves the list in place and hadIntercept unchanged.
        		return;
        	}
        	
        	//动画
        	MAnimationUtils.hideFromRight(getIndexView(0),activity);
			MAnimationUtils.showFromRight(getIndexView(showIdexView),activity);
    		// Marks that a panel now covers the list, so the next Back slides back to it.
    		hadIntercept=true;
		}
	};
	//点击返回按钮
	private View.OnClickListener callListClickListener=new View.OnClickListener() {
		public void onClick(View v) {
        	FragmentActivity activity=getActivity();
        	int showNum=getShowNumb();
        	
        	switch(showNum)
        	{
        		case 1:
        			MAnimationUtils.hideFromLeft(getIndexView(showNum),activity);
        			MAnimationUtils.showFromLeft(getIndexView(0),activity);
        			
        			// Clearing the flag leaves the next Back to the activity, since the list is
        			// showing again.
        			hadIntercept=false;
        			break;
        			
        		case 2:
        			MAnimationUtils.hideFromLeft(getIndexView(showNum),activity);
        			MAnimationUtils.showFromLeft(getIndexView(0),activity);
        			hadIntercept=false;
        			break;
        			
        		case 3:
        			MAnimationUtils.hideFromLeft(getIndexView(showNum),activity);
        			MAnimationUtils.showFromLeft(getIndexView(0),activity);
        			hadIntercept=false;
        			break;
        		default:
        	}
		}
	};
	
	//意见反馈---取消
	private View.OnClickListener feedbackCancleClickListener=new View.OnClickListener() {
		public void onClick(View v) {
        	FragmentActivity activity=getActivity();
        	// Unlike the back buttons, this slides out whichever child is visible with no check on
        	// its index.
        	int showNum=getShowNumb();
        	
        	//回到首页，显示列表
			MAnimationUtils.hideFromLeft(getIndexView(showNum),activity);
			MAnimationUtils.showFromLeft(getIndexView(0),activity);
			
			hadIntercept=false;
		}
	};
	
	//意见反馈---提交
	private View.OnClickListener feedbackOkClickListener=new View.OnClickListener() {
		public void onClick(View v) {
			
			TextView contentTV=(TextView) moreLayout.findViewById(R.id.more_feedback_content_tv);
			// Only the content field is required; an empty one shows a toast and sends nothing,
			// while tel, email and qq may go out as empty strings.
			String content=contentTV.getText().toString();
			
			//无数据
			if(content.length()==0)
			{
				 Toast.makeText(moreLayout.getContext(), "您似乎没有输入任何内容！", Toast.LENGTH_LONG).show();
			}//有数据
			else
			{
				TextView tel=(TextView) moreLayout.findViewById(R.id.more_feedback_tel_tv);
				TextView email=(TextView) moreLayout.findViewById(R.id.more_feedback_email_tv);
				TextView qq=(TextView) moreLayout.findViewById(R.id.more_feedback_qq_tv);
				
				Feedback feedback=new Feedback();
				feedback.setContent(content);
				feedback.setTel(tel.getText().toString());
				feedback.setEmail(email.getText().toString());
				feedback.setQq(qq.getText().toString());
				
				FeedbackServiceRO feedbackServiceRO=new FeedbackServiceRO();
				final View view=moreLayout.findViewById(R.id.loading_layout);
				// The overlay stays up until one of the two callbacks hides it.
				view.setVisibility(View.VISIBLE);//显示加载进度提示
				
				feedbackServiceRO.insertFeedback(feedback,
						new ResultCallback<Feedback>() {
							@Override
							public void run(Feedback result) {
								// On success the form closes back to the list and the flag is
								// cleared, as with cancel.
								Toast.makeText(moreLayout.getContext(), "提交成功，感谢您宝贵的意见！", Toast.LENGTH_LONG).show();
								
								view.setVisibility(View.INVISIBLE);
								
								FragmentActivity activity=getActivity();
					        	int showNum=getShowNumb();
					        	
								//关闭本界面，显示列表
								MAnimationUtils.hideFromLeft(getIndexView(showNum),activity);
								MAnimationUtils.showFromLeft(getIndexView(0),activity);
								hadIntercept=false;
							}
						}, 
						new FaultCallback() {		
							@Override
							public void run(Fault fault) {
								// On failure the panel stays open with the entered text, so
								// submitting again resends it.
								Toast.makeText(moreLayout.getContext(), "提交失败，错误信息："+fault.getErrorInfo(), Toast.LENGTH_LONG).show();
								view.setVisibility(View.INVISIBLE);
							}
						});
			}
		}
	};
}
