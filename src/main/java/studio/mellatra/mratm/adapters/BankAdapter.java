/*
 * Adapts a list of Bank objects for adapter-backed widgets, with one row per bank inflated from
 * the layout resource given at construction. Each row shows the bank's name and its logo, which
 * Glide loads from the bank's storage reference, and carries the bank's key as the view tag.
 */
package studio.mellatra.mratm.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import studio.mellatra.mratm.R;
import studio.mellatra.mratm.data.Bank;

public class BankAdapter extends BaseAdapter {

    private Context mContext;
    private List<Bank> mBanks;
    private int mLayout;

    public BankAdapter(Context context, int layout, List<Bank> banks) {
        mContext = context;
        mBanks = banks;
        mLayout = layout;
    }

    @Override
    public int getCount() {
        return mBanks.size();
    }

    @Override
    public Bank getItem(int position) {
        return mBanks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids don't distinguish banks; the bank key is set as the
        // row's tag instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given; any layout passed in must contain the
        // text_view and image_view ids.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayout, parent, false);
        }

        TextView textView = convertView.findViewById(R.id.text_view);
        ImageView imageView = convertView.findViewById(R.id.image_view);
        Bank bank = getItem(position);

        // The Glide request is tied to the row view, so a reused row gets a fresh load in place of
        // its previous image.
        Glide.with(convertView).load(bank.getLogoRef()).into(imageView);
        textView.setText(bank.getName());
        convertView.setTag(bank.getKey());
        return convertView;
    }
}
