/*
 * Fetches the send targets of a feed through the shared ServerModel and turns the JSON reply into
 * ReceiverTarget lists for the view. The constructor registers the presenter as ServerModel's
 * listener, loadData requests the targets for the view's feed id, and the reply arrives in
 * onResponse or onError. For the org-admin role, departments and teachers are parsed into two
 * sections that are shown or hidden. For the teacher and parent roles, students fill the single
 * list. Replies for any other role are ignored.
 */
package com.lorverio.core.mvp.ui.receivertargetleader;

import com.lorverio.core.common.Constant;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.feed.ReceiverTarget;
import com.lorverio.core.mvp.model.ServerModel;
import com.lorverio.core.utils.JsonData;

import java.util.ArrayList;
import java.util.List;

public class ReceiverTargetLeaderPresenter implements
        ServerModel.LoadObjectListener,
        ReceiverTargetLeaderContract.Presenter {

    private ReceiverTargetLeaderContract.View view;
    /**
     * Both lists keep growing across responses, and the whole accumulated list is passed to the
     * view each time.
     */
    private List<ReceiverTarget> receiverTargetList = new ArrayList<>();
    private List<ReceiverTarget> receiverTargets = new ArrayList<>();

    public ReceiverTargetLeaderPresenter(ReceiverTargetLeaderContract.View view) {
        this.view = view;

        // Registered here, so onResponse and onError can only fire for requests made after
        // construction.
        ServerModel.getInstanc().setListener(this);

    }


    @Override
    public void loadData() {
        ServerModel.getInstanc().getSendTarget(view.getFeedId());
    }


    @Override
    public void onError(String msg) {
        view.showmsg(msg);
    }

    @Override
    public void onResponse(Object obj) {


        JsonData data = JsonData.create(obj);
        if (UserManager.getInstance().getCurrentRole() == Constant.ROLE_ORG_ADMIN) {

            if (data != null) {
                JsonData teacher = data.optJson("teachers");
                JsonData depts = data.optJson("depts");
                // For example, three department entries show the class section, add three targets
                // and refresh the class adapter, while a missing or empty "depts" hides that
                // section instead.
                if ((depts != null) && depts.length() > 0) {
                    view.viewShow("llayoutClass");
                    for (int i = 0; i < depts.length(); i++) {
                        String json = depts.optString(i);
                        // Department entries are read as plain strings and tagged "0"; teacher and
                        // student entries are built from display_name and avatar and tagged "1".
                        ReceiverTarget receiverTarget = new ReceiverTarget(json, "0");
                        receiverTargets.add(receiverTarget);

                    }
                    view.show(receiverTargets);
                    view.update("receivrTargerClassAdapter");
                } else {
                    view.viewGone("llayoutClass");
                }


                for (int i = 0; i < teacher.length(); i++) {
                    JsonData da = teacher.optJson(i);
                    ReceiverTarget receiverTarget = new ReceiverTarget(da.optString("display_name"), da.optString("avatar"), "1");
                    receiverTargetList.add(receiverTarget);
                }
                view.showlist(receiverTargetList);

                // Visibility follows the accumulated list size, so teachers from an earlier
                // response keep the section visible even when this reply has none.
                if (receiverTargetList != null && receiverTargetList.size() > 0) {
                    view.viewShow("llayoutTeacher");
                } else {
                    view.viewGone("llayoutTeacher");
                }
                // The refresh comes after the visibility change, so the section and its rows
                // update together.
                view.update("receivrTargerAdapter");

            }
        } else if (UserManager.getInstance().getCurrentRole() == Constant.ROLE_ORG_TEACHER ||
                UserManager.getInstance().getCurrentRole() == Constant.ROLE_PARENTS) {

            JsonData data1 = data.optJson("students");
            // A reply with no "students" array returns before showlist or update, so the list
            // keeps its earlier contents.
            if (data1 == null)
                return;
            for (int i = 0; i < data1.length(); i++) {
                JsonData da = data1.optJson(i);
                ReceiverTarget receiverTarget = new ReceiverTarget(da.optString("display_name"), da.optString("avatar"), "1");
                receiverTargetList.add(receiverTarget);
            }
            view.showlist(receiverTargetList);
            view.update("receivrTargerAdapter");
        }
    }
}
