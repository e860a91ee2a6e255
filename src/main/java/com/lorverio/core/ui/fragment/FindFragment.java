/*
 * Builds the discovery screen in two parts. A fixed row of four text entries is trimmed according
 * to the logged-in role, and UserManager's menu groups are rendered as cards of clickable rows
 * below it. onViewCreated reads the role once; initTopMenu, onClick and the shared row listener
 * all branch on that stored value. Each row carries its Menu as the view tag, so one listener can
 * handle every row. Rows either open a local activity chosen by open_target or open a web page in
 * BaseWebViewActivity.
 */
package com.lorverio.core.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseFragment;
import com.lorverio.core.base.BaseWebViewActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.user.Menu;
import com.lorverio.core.model.user.MenuGroup;
import com.lorverio.core.mvp.ui.growup.BabyListActivity;
import com.lorverio.core.mvp.ui.growup.KinderGartenGrowFileActivity;
import com.lorverio.core.mvp.ui.recipekindgartener.RecipeKindergartenerActivity;
import com.lorverio.core.ui.activity.ActiveTagActivity;
import com.lorverio.core.ui.activity.BabyHelperActivity;
import com.lorverio.core.ui.activity.SchoolContactActivity;
import com.lorverio.core.utils.MainDeviceUtils;
import com.lorverio.library.utils.FileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 发现的Fragment
 */
public class FindFragment extends BaseFragment {
    @BindView(R.id.textview_grow)
    TextView mTextviewGrow;
    @BindView(R.id.textview_news)
    TextView mTextviewNews;
    @BindView(R.id.textview_tag)
    TextView mTextviewTag;
    @BindView(R.id.textview_info)
    TextView mTextviewInfo;

    /**
     * This is the container that receives one CardView per menu group, added below the views
     * inflated from the layout.
     */
    @BindView(R.id.find_layout_main)
    LinearLayout mLayout;
    @BindView(R.id.cardview)
    CardView cardview;
    /**
     * 当前登录账号的角色
     */
    private int mCurrentRole;

    /**
     * This holds the groups returned by UserManager.getFindMenus; null or empty means no cards are
     * added.
     */
    private List<MenuGroup> mList;

    public static FindFragment getInstance() {
        return new FindFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_find, container, false);
        ButterKnife.bind(this, v);
        // 0xFFFFFFFF is opaque white, set on the card that comes from the layout.
        cardview.setCardBackgroundColor(0xFFFFFFFF);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The role is read before both menu builders run, and it stays in the field for the click
        // handlers that run later.
        mCurrentRole = UserManager.getInstance().getCurrentRole();
        initTopMenu();
        initMainMenu();
    }

    /**
     * 初始化顶部的菜单
     * <p>将不同角色下面不能显示的菜单隐藏掉</p>
     */
    private void initTopMenu() {
        // The ROLE_ORG_ADMIN branch hides nothing. A role that matches none of the three constants
        // also keeps all four entries.
        if (mCurrentRole == Constant.ROLE_ORG_ADMIN) {
            //幼儿园老师，所有菜单都显示
        } else if (mCurrentRole == Constant.ROLE_ORG_TEACHER) {
            //家长，有成长，通讯，活动，查看更多
            mTextviewInfo.setVisibility(View.GONE);
        } else if (mCurrentRole == Constant.ROLE_PARENTS) {
            //员工，没有成长，通讯，活动，更多,有个顶部布局
            mTextviewGrow.setVisibility(View.GONE);
            // For ROLE_PARENTS all four entries are hidden, and so is the LinearLayout that
            // contains mTextviewGrow, so the whole row collapses.
            mTextviewNews.setVisibility(View.GONE);
            mTextviewTag.setVisibility(View.GONE);
            mTextviewInfo.setVisibility(View.GONE);
            ((LinearLayout)mTextviewGrow.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * 初始化主体的菜单
     */
    private void initMainMenu() {
        mList = UserManager.getInstance().getFindMenus();
        // Each group becomes one card containing a vertical LinearLayout of rows, and the cards
        // are appended to mLayout in list order.
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                MenuGroup menu = mList.get(i);
                CardView cardView = new CardView(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int margin = (int) getResources().getDimension(R.dimen.secure_margin);
                // Only the first card gets a top margin. Each later card relies on the bottom
                // margin of the card above it, so every gap is one secure_margin wide.
                if (i == 0) {
                    params.setMargins(margin, margin, margin, margin);
                } else {
                    params.setMargins(margin, 0, margin, margin);
                }
                cardView.setBackgroundColor(0xFFFFFFFF);
                LinearLayout parent = new LinearLayout(getActivity());
                parent.setOrientation(LinearLayout.VERTICAL);
                List<Menu> data = menu.getMenus();
                // A group whose menu list is null or empty still adds an empty card.
                if (data != null && data.size() > 0) {
                    for (int j = 0; j < data.size(); j++) {
                        Menu m = data.get(j);
                        View view = View.inflate(getActivity(), R.layout.item_menu, null);
                        ImageView icon = (ImageView) view.findViewById(R.id.item_menu_icon);

                        // Icons are loaded from local PNG files; for example, icon "home" resolves
                        // to "file:/" + the image icon dir + "/home.png".
                        final String DIR = "file:/" + FileUtils.getImageIconDir(getActivity()) + "/";
                        String url = DIR + m.getIcon() + ".png";

                        ImageLoader.getInstance().displayImage(url, icon);
                        TextView name = (TextView) view.findViewById(R.id.item_menu_name);
                        name.setText(m.getTitle());
                        // The tag is how mOnMainMenuClickListener finds out which Menu was tapped.
                        // That listener is a field initializer, so it already exists when these
                        // rows are built.
                        view.setTag(m);
                        view.setOnClickListener(mOnMainMenuClickListener);
                        parent.addView(view);
                        // A divider goes between rows but never after the last one, so a group of
                        // three rows gets two dividers.
                        if (j != data.size() - 1) {
                            ImageView line = new ImageView(getActivity());
                            // The divider height is MainDeviceUtils.getDensity() truncated to an
                            // int; for example, 2.75 gives 2 pixels.
                            line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) MainDeviceUtils.getDensity()));
                            line.setPadding((int) getResources().getDimension(R.dimen.secure_margin), 0, 0, 0);
                            // The ImageView's background is white, and its line-colored image
                            // draws only inside the padding. The left secure_margin therefore
                            // stays white, so the divider appears indented.
                            line.setBackgroundColor(0xff_ffffff);
                            line.setImageResource(R.color.main_color_line);
                            parent.addView(line);
                        }
                    }
                }
                cardView.addView(parent);
                mLayout.addView(cardView, params);
            }
        }
    }


    @OnClick({R.id.textview_grow, R.id.textview_news, R.id.textview_tag, R.id.textview_info})
    public void onClick(View v) {
        // Clicks on textview_news and textview_info fall through to default and open nothing.
        switch (v.getId()) {
            case R.id.textview_grow:
                // The target depends on the role: ROLE_ORG_ADMIN opens
                // KinderGartenGrowFileActivity and ROLE_ORG_TEACHER opens BabyListActivity. Any
                // other role does nothing here.
                if (mCurrentRole == Constant.ROLE_ORG_ADMIN) {
                    //幼儿园老师
                    openActivity(KinderGartenGrowFileActivity.class);
                } else if (mCurrentRole == Constant.ROLE_ORG_TEACHER) {
                    //家长
                    openActivity(BabyListActivity.class);
                }
                break;

            case R.id.textview_tag:
                openActivity(ActiveTagActivity.class);
                break;

            default:
                break;
        }
    }

    /**
     * This listener is shared by every row from initMainMenu. It reads the row's Menu from the tag
     * and dispatches on open_type, which is "local" or "web"; any other value is ignored.
     */
    private View.OnClickListener mOnMainMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            Menu menu = (Menu) v.getTag();
            String open_type = menu.getOpen_type();
            //web or local
            if (open_type.equals("local")) {
                //local
                String target = menu.getOpen_target();
                // A local entry whose target has no text does nothing.
                if (target.equals("")) {
                    //什么都没有配置，那么就什么都没有吧
                    return;
                }
                // "recipe" opens RecipeKindergartenerActivity only for ROLE_ORG_ADMIN, and local
                // targets with no matching name are ignored.
                if (target.equals("recipe")) {
                    if (mCurrentRole == Constant.ROLE_ORG_ADMIN) {
                        openActivity(RecipeKindergartenerActivity.class);
                    }
                } else if (target.equals("child_assist")) {
                    openActivity(BabyHelperActivity.class);
                } else if (target.equals("school_contacts")) {
                    //校园通讯录
                    Bundle data = new Bundle();
                    data.putString(Constant.KEY_TITLE, menu.getTitle());
                    openActivity(SchoolContactActivity.class, data);
                }
            } else if (open_type.equals("web")) {
                //web
                String target = menu.getOpen_target();
                // For web entries the open_target string itself is passed as the URL, together
                // with the menu title.
                Bundle data = new Bundle();
                data.putString(Constant.KEY_TITLE, menu.getTitle());
                data.putString(Constant.KEY_URL, target);
                openActivity(BaseWebViewActivity.class, data);
            }
        }
    };
}
