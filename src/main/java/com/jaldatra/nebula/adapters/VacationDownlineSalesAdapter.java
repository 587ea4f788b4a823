/*
 * Shows one table row per downline entry with its main, weaker and weakest leg counts, each tinted
 * by comparing it with a threshold given to the constructor. Positions 0–4 stand for reward
 * levels: the prize amount passed in selects which of them shows a tick image. Tapping a row's
 * info image opens a centered dialog naming that row's reward. getView binds through a ViewHolder
 * stored in the row's tag, so an image or color set on a recycled row stays unless the new bind
 * sets it again.
 */
package com.jaldatra.nebula.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldatra.nebula.NebulaNewDesign.Utils.Log;
import com.jaldatra.nebula.R;
import com.jaldatra.nebula.login.RowItemInfoDownline;
import com.jaldatra.nebula.util.SetFonts;

import java.util.List;

public class VacationDownlineSalesAdapter extends BaseAdapter {

    Activity context;
    List<RowItemInfoDownline> rowItemsinfodownline;
    private int selectedItem;
    /**
     * Compared with five fixed amounts and 0 in getView; any other value, such as 30000, sets no
     * reward image, so each row keeps whatever image its recycled view had.
     */
    int prizeAmount;
    /**
     * Leg thresholds, example: with mainLegCount 5, a main leg of 3 is tinted
     * vacation_blue_light1, while 5 or 7 is tinted red.
     */
    int mainLegCount;
    int weakerLegCount;
    int weakestLegCount;


    public VacationDownlineSalesAdapter(Activity context,
                                        List<RowItemInfoDownline> items, int mainLegCount,
                                        int weakerLegCount, int weakestLegCount, int prizeAmount) {

        super();
        this.context = context;
        // The list is kept by reference, not copied, so getCount and getView see whatever the
        // caller's list holds when they run.
        this.rowItemsinfodownline = items;
        this.mainLegCount = mainLegCount;
        this.weakerLegCount = weakerLegCount;
        this.weakestLegCount = weakestLegCount;
        this.prizeAmount = prizeAmount;

    }

    @Override
    public int getCount() {
        return rowItemsinfodownline.size();
    }

    @Override
    public Object getItem(int position) {
        return rowItemsinfodownline.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf returns the first index whose element equals the item, so two equal entries
        // report the same id.
        return rowItemsinfodownline.indexOf(getItem(position));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.listview_row_vacation_downline_sales, parent,
                    false);

            holder = new ViewHolder();
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.list_row_layout);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.more_info_downline_sale);

            holder.rewardImageView = (ImageView) convertView
                    .findViewById(R.id.reward_img);

            holder.mainLegTextView = (TextView) convertView
                    .findViewById(R.id.main_leg_show);
            holder.weakerLegTextView = (TextView) convertView
                    .findViewById(R.id.weaker_leg_show);
            holder.WeakestTextView = (TextView) convertView
                    .findViewById(R.id.weakest_leg_show);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem reads the list directly, so the entry is fetched before the bounds check below.
        final RowItemInfoDownline rowItemInfoDownline = (RowItemInfoDownline) getItem(position);


        if (position < rowItemsinfodownline.size()) {
            Log.d("INFO", "call for info:-" + prizeAmount);
            if (position % 2 == 1) {
                convertView.setBackgroundResource(R.color.table_bg_odd);
            } else {
                convertView.setBackgroundResource(R.color.table_bg_even);
            }

            // Concatenating with "" turns the int leg value into text; passing a bare int to
            // setText would be read as a string resource id.
            holder.mainLegTextView.setText("" + rowItemInfoDownline.getMainleg());

            // getImageId is used as a drawable resource id for the info image.
            holder.imageView.setImageResource(rowItemInfoDownline.getImageId());
            holder.weakerLegTextView.setText("" + rowItemInfoDownline.getweakerleg());
            holder.WeakestTextView.setText("" + rowItemInfoDownline.getweakestleg());

            // Legs below the required count are highlighted in blue, the rest in red
            if (mainLegCount > rowItemInfoDownline.getMainleg()) {
                holder.mainLegTextView.setBackgroundColor(context.getResources()
                        .getColor(R.color.vacation_blue_light1));
            } else {
                holder.mainLegTextView.setBackgroundColor(context.getResources()
                        .getColor(R.color.red));
            }
            if (weakerLegCount > rowItemInfoDownline.getweakerleg()) {
                holder.weakerLegTextView.setBackgroundColor(context.getResources()
                        .getColor(R.color.vacation_blue_light1));
            } else {
                holder.weakerLegTextView.setBackgroundColor(context.getResources()
                        .getColor(R.color.red));
            }
            if (weakestLegCount > rowItemInfoDownline.getweakestleg()) {
                holder.WeakestTextView.setBackgroundColor(context.getResources()
                        .getColor(R.color.vacation_blue_light1));
            } else {
                holder.WeakestTextView.setBackgroundColor(context.getResources()
                        .getColor(R.color.red));
            }
            // Mark the row matching the reached prize amount
            if (prizeAmount == 0) {
                // A prize amount of 0 clears the tick only on position 0 and sets nothing on other
                // rows.
                if (position == 0) {
                    holder.rewardImageView.setImageDrawable(null);
                }
            }
            else if (prizeAmount == 20000) {
                // Each listed prize amount ticks exactly one row: 20000 ticks row 0, 50000 row 1,
                // 100000 row 2, 500000 row 3 and 1000000 row 4, as the rows' popups show. The
                // other rows among 0–4 are cleared explicitly, because a recycled holder may still
                // carry a tick from another row.
                if (position == 0) {
                    holder.rewardImageView.setImageResource(R.drawable.right);
                } else if (position == 1) {
                    holder.rewardImageView.setImageDrawable(null);
                } else if (position == 2) {
                    holder.rewardImageView.setImageDrawable(null);
                } else if (position == 3) {
                    holder.rewardImageView.setImageDrawable(null);
                } else if (position == 4) {
                    holder.rewardImageView.setImageDrawable(null);
                }
            } else if (prizeAmount == 50000) {
                if (position == 0) {
                    holder.rewardImageView.setImageDrawable(null);
                } else if (position == 1) {
                    // Example: prizeAmount 50000 binds position 1 with R.drawable.right, and
                    // positions 0, 2, 3 and 4 with no image.
                    holder.rewardImageView.setImageResource(R.drawable.right);
                } else if (position == 2) {
                    holder.rewardImageView.setImageDrawable(null);
                } else if (position == 3) {
                    holder.rewardImageView.setImageDrawable(null);
                } else if (position == 4) {
                    holder.rewardImageView.setImageDrawable(null);
                }
            } else if (prizeAmount == 100000) {
                if (position == 0) {
                    holder.rewardImageView.setImageDrawable(null);
                } else if (position == 1) {
                    holder.rewardImageView.setImageDrawable(null);
                } else if (position == 2) {
                    holder.rewardImageView.setImageResource(R.drawable.right);
                } else if (position == 3) {
                    holder.rewardImageView.setImageDrawable(null);
                } else if (position == 4) {
                    holder.rewardImageView.setImageDrawable(null);
                }
            } else if (prizeAmount == 500000) {
                if (position == 0) {
                    holder.rewardImageView.setImageDrawable(null);
                } else if (position == 1) {
                    holder.rewardImageView.setImageDrawable(null);
                } else if (position == 2) {
                    holder.rewardImageView.setImageDrawable(null);
                } else if (position == 3) {
                    holder.rewardImageView.setImageResource(R.drawable.right);
                } else if (position == 4) {
                    holder.rewardImageView.setImageDrawable(null);
                }
            } else if (prizeAmount == 1000000) {
                if (position == 0) {
                    holder.rewardImageView.setImageDrawable(null);
                } else if (position == 1) {
                    holder.rewardImageView.setImageDrawable(null);
                } else if (position == 2) {
                    holder.rewardImageView.setImageDrawable(null);
                } else if (position == 3) {
                    holder.rewardImageView.setImageDrawable(null);
                } else if (position == 4) {
                    holder.rewardImageView.setImageResource(R.drawable.right);
                }
            }

            // A new listener is attached on each bind, replacing the one a recycled row carried,
            // and it reads the final position captured by getView.
            holder.imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    LayoutInflater inflater = (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    View popupView = inflater.inflate(
                            R.layout.show_cash_prize, null);

                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    dialog.setContentView(popupView);
                    // copyFrom keeps the window's current attributes, including the animation set
                    // above, and only width, height and gravity change, so the dialog wraps its
                    // content and sits centered.
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    layoutParams.copyFrom(dialog.getWindow().getAttributes());
                    layoutParams.width = LayoutParams.WRAP_CONTENT;
                    layoutParams.height = LayoutParams.WRAP_CONTENT;
                    layoutParams.gravity = Gravity.CENTER;
                    dialog.getWindow().setAttributes(layoutParams);

                    final TextView priceTextView = (TextView) popupView.findViewById(R.id.show_price_downlien_sales);

                    SetFonts.setFonts(context, priceTextView);
                    // The popup text follows the row position: position 0 names a flight ticket
                    // and positions 1–4 cash amounts; for any later position the text stays as the
                    // layout defines it.
                    if (position == 0) {

                        priceTextView.setText("Flight Ticket");
                    } else if (position == 1) {
                        priceTextView.setText("₹50000 in Cash");
                    } else if
                            (position == 2) {
                        priceTextView.setText("₹100000 in Cash");
                    } else if (position == 3) {
                        priceTextView.setText("₹500000 in Cash");
                    } else if (position == 4) {
                        priceTextView.setText("₹1000000 in Cash");
                    }

                    dialog.show();
                }
            });
            // Fonts are applied again on every bind, after the texts and colors are set.
            SetFonts.setFonts(context, holder.mainLegTextView);
            SetFonts.setFonts(context, holder.weakerLegTextView);
            SetFonts.setFonts(context, holder.WeakestTextView);

        }

        return convertView;
    }

    /**
     * Holds the views looked up once per inflated row; getView reads it back from the row's tag
     * when a view is reused.
     */
    private class ViewHolder {
        TextView cashPrizeTextView, mainLegTextView, weakerLegTextView, WeakestTextView;
        ImageView imageView;
        ImageView rewardImageView;
        LinearLayout linearLayout;

    }


    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }


}
