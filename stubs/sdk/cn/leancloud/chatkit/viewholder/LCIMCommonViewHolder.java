// Stand-in for LeanCloud ChatKit's LCIMCommonViewHolder: the RecyclerView holder type that the app's
// own ViewHolderCreator names as its bound, so the app's code can run without the vendor kit.
package cn.leancloud.chatkit.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class LCIMCommonViewHolder extends RecyclerView.ViewHolder {

    public LCIMCommonViewHolder(View itemView) {
        super(itemView);
    }
}
