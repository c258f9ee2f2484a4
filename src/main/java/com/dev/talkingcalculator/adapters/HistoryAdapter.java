/*
 * ListView adapter that draws each HistoryItem as one line, "equation=answer", in a single
 * TextView. The text color is fixed at construction from the stored theme index. Recycled rows
 * reuse a ViewHolder kept in the view tag. getItem returns the answer string, and clicks are
 * resolved by position, not id.
 */
package com.dev.talkingcalculator.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dev.talkingcalculator.R;
import com.dev.talkingcalculator.datalist.HistoryItem;
import com.dev.talkingcalculator.utils.CalculationListener;
import com.dev.talkingcalculator.utils.Preferences;

import java.util.ArrayList;

public class HistoryAdapter extends BaseAdapter implements CalculationListener {

    /**
     * Stays 0, which is transparent text, when the stored index is outside 0 to 4.
     */
    private int selectedColor = 0;
    private ArrayList<HistoryItem> items;
    private LayoutInflater inflater;

    public HistoryAdapter(Context context, ArrayList<HistoryItem> items) {
        // Keeps the caller's list reference, so the caller must not change the list without
        // rebuilding the adapter.
        this.items = items;

        int themeIndex = Preferences.getInt(context, "selected_theme_color");

        if (themeIndex == 0) {
            selectedColor = ContextCompat.getColor(context, R.color.calculator_color_orange);
        } else if (themeIndex == 1) {
            selectedColor = ContextCompat.getColor(context, R.color.calculator_color_yellow);
        } else if (themeIndex == 2) {
            selectedColor = ContextCompat.getColor(context, R.color.calculator_color_green);
        } else if (themeIndex == 3) {
            selectedColor = ContextCompat.getColor(context, R.color.calculator_color_pink);
        } else if (themeIndex == 4) {
            selectedColor = ContextCompat.getColor(context, R.color.calculator_color_sky_blue);
        }

        inflater = LayoutInflater.from(context);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0. HistoryActivity looks rows up by position instead.
        return 0;
    }

    @Override
    public String getItem(int position) {
        return items.get(position).getAnswer();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the returned row itself.
            convertView = inflater.inflate(R.layout.activity_history_list_items, parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The lookup runs for reused rows as well as new ones, so the holder always points at this
        // row's TextView.
        holder.equationView = convertView.findViewById(R.id.textViewEquation);
        holder.equationView.setTextColor(selectedColor);

        // For example, equation "2+3" and answer "5" show as "2+3=5", with no spaces added.
        String calcEquation = items.get(position).getEquation() + "=" + items.get(position).getAnswer();
        holder.equationView.setText(calcEquation);

        return convertView;
    }

    private class ViewHolder {
        TextView equationView;
    }
}
