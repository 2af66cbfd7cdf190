/*
 * Shows a list of string pairs as rows with a title text and an id text, taking the title from
 * each pair's first value and the id from its second. Each new row is inflated by buildHolder and
 * keeps its holder in its tag, so recycled rows skip the view lookups.
 */
package com.privenex.common.dialog;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.privenex.office.link.R;

import java.util.List;

public class PaymentRestoreListAdapter extends ArrayAdapter<Pair<String, String>> {

    private int mLayoutId;
    /**
     * Holds the holder of the row bound by the latest getView call and is replaced on every call;
     * the row's own tag is the lasting reference.
     */
    private SkuDetailsItemHolder mHolder;

    private class SkuDetailsItemHolder {
        TextView mSkutitle;
        TextView mSkuId;
    }

    public PaymentRestoreListAdapter(Context _context, int _layoutId, List<Pair<String, String>> _packageList) {
        super(_context, _layoutId, _packageList);
        mLayoutId = _layoutId;
    }

    public Pair<String, String> getItem(int _position) {
        return super.getItem(_position);
    }

    public View getView(int _position, View _convertView, ViewGroup _parent) {
        if (_convertView == null) {
            mHolder = new SkuDetailsItemHolder();
            _convertView = buildHolder(mHolder);
            _convertView.setTag(mHolder);
        } else {
            mHolder = (SkuDetailsItemHolder) _convertView.getTag();
        }

        Pair<String, String> curInfo = getItem(_position);

        String sku = curInfo.first;
        String sku_Id = curInfo.second;

        mHolder.mSkutitle.setText(sku);
        mHolder.mSkuId.setText(sku_Id);

        return _convertView;
    }

    /**
     * Inflates the constructor's layout without a parent and fills the holder's two text fields
     * from it, so that layout must contain tvSkuTitle and tvSkuId.
     */
    private View buildHolder(SkuDetailsItemHolder holder) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View infaterView = inflater.inflate(mLayoutId, null);

        holder.mSkutitle = (TextView) infaterView.findViewById(R.id.tvSkuTitle);
        holder.mSkuId = (TextView) infaterView.findViewById(R.id.tvSkuId);

        return infaterView;
    }


}
