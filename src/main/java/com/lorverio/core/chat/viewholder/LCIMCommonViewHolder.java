/*
 * Abstract RecyclerView holder: it inflates the row layout against the parent without attaching
 * it, since RecyclerView attaches rows itself, and setData hands each item to the subclass's
 * bindData; the nested interface creates a holder for a given parent and view type.
 */
package com.lorverio.core.chat.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class LCIMCommonViewHolder<T> extends RecyclerView.ViewHolder {

  public LCIMCommonViewHolder(Context context, ViewGroup root, int layoutRes) {
    super(LayoutInflater.from(context).inflate(layoutRes, root, false));
  }

  public Context getContext() {
    return itemView.getContext();
  }

  public void setData(T t) {
    bindData(t);
  }

  public abstract void bindData(T t);

  public interface ViewHolderCreator<VH extends cn.leancloud.chatkit.viewholder.LCIMCommonViewHolder> {
    VH createByViewGroupAndType(ViewGroup viewGroup, int viewType);
  }
}
