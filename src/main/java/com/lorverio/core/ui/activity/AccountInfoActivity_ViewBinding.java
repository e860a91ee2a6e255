/*
 * Connects an AccountInfoActivity to its layout. The constructor looks up each required view by id
 * through the Finder and stores it in the activity's fields. It then gives nine row views a
 * debouncing click listener, and every one of them forwards to the activity's single
 * onClick(View). The clickable rows are kept in private fields so unbind() can detach their
 * listeners later. unbind() clears every injected field and listener and may run only once,
 * because a second call finds target null and throws.
 */
package com.lorverio.core.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorverio.core.R;

public class AccountInfoActivity_ViewBinding<T extends AccountInfoActivity> implements Unbinder {
    /**
     * The activity receiving the views. unbind() sets it to null, and that null is how a repeated
     * unbind() is detected.
     */
    protected T target;

    /**
     * Clickable rows are held here rather than on the activity because only this object needs them
     * again, to remove their listeners in unbind().
     */
    private View viewLayoutMyHead;

    private View viewLayoutMyName;

    private View viewLayoutMyCity;

    private View viewLayoutParentBabyHead;

    private View viewLayoutParentBabyName;

    private View viewLayoutParentBabySalutation;

    private View viewLayoutParentBabyBirthday;

    private View viewLayoutParentBabyGender;

    private View viewLayoutTeacherKindergartenName;

    /**
     * The Finder resolves each id against source. Each findRequired call fails, naming the quoted
     * field or method description, if the id is absent or, for the typed variant, if the view has
     * another class. A layout missing any of these ids therefore cannot be bound at all.
     */
    public AccountInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.myAvatar = finder.findRequiredViewAsType(source, R.id.my_head, "field 'myAvatar'", ImageView.class);
        target.myName = finder.findRequiredViewAsType(source, R.id.my_name, "field 'myName'", TextView.class);
        target.myCity = finder.findRequiredViewAsType(source, R.id.my_city, "field 'myCity'", TextView.class);
        target.whoAmI = finder.findRequiredViewAsType(source, R.id.whoami, "field 'whoAmI'", TextView.class);
        target.parent_baby_layout = finder.findRequiredViewAsType(source, R.id.parent_baby_layout, "field 'parent_baby_layout'", LinearLayout.class);
        target.babyAvatar = finder.findRequiredViewAsType(source, R.id.parent_baby_head, "field 'babyAvatar'", ImageView.class);
        target.babyName = finder.findRequiredViewAsType(source, R.id.parent_baby_name, "field 'babyName'", TextView.class);
        target.babySalutation = finder.findRequiredViewAsType(source, R.id.parent_baby_salutation, "field 'babySalutation'", TextView.class);
        target.babyBirthday = finder.findRequiredViewAsType(source, R.id.parent_baby_birthday, "field 'babyBirthday'", TextView.class);
        target.babyGender = finder.findRequiredViewAsType(source, R.id.parent_baby_gender, "field 'babyGender'", TextView.class);
        target.teacher_kindergarten_layout = finder.findRequiredViewAsType(source, R.id.teacher_kindergarten_layout, "field 'teacher_kindergarten_layout'", LinearLayout.class);
        target.layout_teacher_kindergarten_class = finder.findRequiredViewAsType(source, R.id.layout_teacher_kindergarten_class, "field 'layout_teacher_kindergarten_class'", RelativeLayout.class);
        // Looked up as a plain View, so a view of any type with this id is accepted.
        target.view_teacher_kindergarten_salutation = finder.findRequiredView(source, R.id.view_teacher_kindergarten_salutation, "field 'view_teacher_kindergarten_salutation'");
        target.tkName = finder.findRequiredViewAsType(source, R.id.teacher_kindergarten_name, "field 'tkName'", TextView.class);
        target.tkGarten = finder.findRequiredViewAsType(source, R.id.teacher_kindergarten_garten_name, "field 'tkGarten'", TextView.class);
        target.tkSalutation = finder.findRequiredViewAsType(source, R.id.teacher_kindergarten_salutation, "field 'tkSalutation'", TextView.class);
        target.tkClass = finder.findRequiredViewAsType(source, R.id.teacher_kindergarten_class_name, "field 'tkClass'", TextView.class);
        // The description names a method rather than a field because this view is used only as a
        // click source and is not stored on the activity.
        viewLayoutMyHead = finder.findRequiredView(source, R.id.layout_my_head, "method 'onClick'");
        // All nine listeners call the same target.onClick, so the activity must tell rows apart by
        // the clicked view's id. The debouncing base class drops further clicks on any debounced
        // view until the main thread runs the re-enable task it posts.
        viewLayoutMyHead.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is the final constructor parameter captured here, so the listener keeps
                // the activity reachable until unbind() removes it.
                target.onClick(p0);
            }
        });
        viewLayoutMyName = finder.findRequiredView(source, R.id.layout_my_name, "method 'onClick'");
        viewLayoutMyName.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewLayoutMyCity = finder.findRequiredView(source, R.id.layout_my_city, "method 'onClick'");
        viewLayoutMyCity.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewLayoutParentBabyHead = finder.findRequiredView(source, R.id.layout_parent_baby_head, "method 'onClick'");
        viewLayoutParentBabyHead.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewLayoutParentBabyName = finder.findRequiredView(source, R.id.layout_parent_baby_name, "method 'onClick'");
        viewLayoutParentBabyName.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewLayoutParentBabySalutation = finder.findRequiredView(source, R.id.layout_parent_baby_salutation, "method 'onClick'");
        viewLayoutParentBabySalutation.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewLayoutParentBabyBirthday = finder.findRequiredView(source, R.id.layout_parent_baby_birthday, "method 'onClick'");
        viewLayoutParentBabyBirthday.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewLayoutParentBabyGender = finder.findRequiredView(source, R.id.layout_parent_baby_gender, "method 'onClick'");
        viewLayoutParentBabyGender.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewLayoutTeacherKindergartenName = finder.findRequiredView(source, R.id.layout_teacher_kindergarten_name, "method 'onClick'");
        viewLayoutTeacherKindergartenName.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind(); the first call leaves this.target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the injected fields releases the activity's references to these views.
        target.mToolbar = null;
        target.myAvatar = null;
        target.myName = null;
        target.myCity = null;
        target.whoAmI = null;
        target.parent_baby_layout = null;
        target.babyAvatar = null;
        target.babyName = null;
        target.babySalutation = null;
        target.babyBirthday = null;
        target.babyGender = null;
        target.teacher_kindergarten_layout = null;
        target.layout_teacher_kindergarten_class = null;
        target.view_teacher_kindergarten_salutation = null;
        target.tkName = null;
        target.tkGarten = null;
        target.tkSalutation = null;
        target.tkClass = null;

        // Listeners are removed before the references are dropped because each anonymous listener
        // holds the activity, and the view would otherwise keep it alive.
        viewLayoutMyHead.setOnClickListener(null);
        viewLayoutMyHead = null;
        viewLayoutMyName.setOnClickListener(null);
        viewLayoutMyName = null;
        viewLayoutMyCity.setOnClickListener(null);
        viewLayoutMyCity = null;
        viewLayoutParentBabyHead.setOnClickListener(null);
        viewLayoutParentBabyHead = null;
        viewLayoutParentBabyName.setOnClickListener(null);
        viewLayoutParentBabyName = null;
        viewLayoutParentBabySalutation.setOnClickListener(null);
        viewLayoutParentBabySalutation = null;
        viewLayoutParentBabyBirthday.setOnClickListener(null);
        viewLayoutParentBabyBirthday = null;
        viewLayoutParentBabyGender.setOnClickListener(null);
        viewLayoutParentBabyGender = null;
        viewLayoutTeacherKindergartenName.setOnClickListener(null);
        viewLayoutTeacherKindergartenName = null;

        // Cleared last, so the null check above marks this binding as spent only after every field
        // and listener has been released.
        this.target = null;
    }
}
