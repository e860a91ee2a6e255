/*
 * Pairs the presenter and view interfaces of the kindergarten screen: the view asks the presenter
 * to load the menu and banner, and the presenter hands parsed results back through setMenu and
 * setBanner.
 */
package com.lorverio.core.mvp.ui.kindergarten;

import com.lorverio.core.model.user.AppMenus;
import com.lorverio.core.mvp.base.BasePresenter;
import com.lorverio.core.mvp.base.BaseView;
import com.lorverio.core.mvp.model.KinderImage;

public class KindergartenContract {
    public interface Presenter extends BasePresenter{
        /*
            获取菜单
         */
        void loadMenu(int type, String platform,String ratio);
        /*
            取消http请求
         */
        void cancelhttp();
        /*
            获取轮播图片
         */
        void getBanner();
    }
    public interface View extends BaseView<Presenter>{
        /*
            解析菜单
         */
        void setMenu(AppMenus menus);
        /*
            解析广告图片
         */
        void setBanner(KinderImage imgurl);
    }
}
