// Stand-in for the zhy base-rvadapter ItemViewDelegate (library not served): only the members this app uses.
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
