/*
 * Holder type that GroupedRecyclerAdapter creates for every row; it adds nothing to
 * BaseViewHolder.
 */
package com.seldarel.xtlib_base.View.groupeRecyclerdAdapter.holder;

import android.view.View;

/** 分组列表的行（即 BaseViewHolder） */
public class GroupedViewHolder extends BaseViewHolder {
    public GroupedViewHolder(View itemView) {
        super(itemView);
    }
}
