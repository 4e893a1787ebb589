/*
 * Lets the user choose a small, medium or large font size and stores the choice in SPUtil
 * preferences under FONT_SIZE_KEY. initView reads the stored code, builds three single-choice rows
 * with the matching one checked, and registers a check listener. Each check writes the row
 * position as the new size code. It then sends a statistics event whose elementStatus is that
 * size's label.
 */
package com.pribevan.xsb.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

import butterknife.BindView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.share.DensityUtil;
import com.pribevan.xsb.choiceview.SingleChoiceView;
import com.pribevan.xsb.choiceview.item.SingleChoiceItemViewH;
import com.pribevan.xsb.settings.SettingsConstants;
import com.pribevan.xsb.settings.presenter.FontSettingPresenter;
import com.pribevan.xsb.settingview.model.SettingItemData;
import com.pribevan.xsb.settingview.model.SettingViewItem;
import com.pribevan.xsb.settings.R2;
import com.pribevan.xsb_statistics.StatisticsBuilder;
import com.pribevan.xsb_statistics.StatisticsTracker;

import java.util.ArrayList;
import java.util.List;

public class FontSettingActivity extends BaseActivity<FontSettingPresenter> {

    @BindView(R2.id.font_size_choice_view)
    SingleChoiceView mFontSizeChoiceView;

    /**
     * Rows in the order small, medium, large, so their indexes 0, 1 and 2 equal the FONT_SIZE
     * codes.
     */
    private List<SettingViewItem> mListData = new ArrayList<>();

    @Override
    public void initView(FontSettingPresenter presenter) {
        SettingViewItem settingViewItem = new SettingViewItem();
        int dp15 = DensityUtil.dp2px(this, 15.0F);
        int color = ContextCompat.getColor(this, com.pribevan.mvp.R.color.color_text_color_important);
        // Without a stored value the result is FONT_SIZE_DEFAULT (1), so the middle row starts
        // checked.
        int currentFontSize = SPUtil.get().getInt(SettingsConstants.FONT_SIZE_KEY, SettingsConstants.FONT_SIZE_DEFAULT);
        SettingItemData itemData = new SettingItemData();
        itemData.setTitle("小号");
        itemData.setTextSize(dp15);
        itemData.setTextColor(color);
        // Each row is checked only on an exact match, so a stored code outside 0 to 2 leaves no
        // row checked.
        itemData.setChecked(currentFontSize == SettingsConstants.FONT_SIZE_SMALL);
        settingViewItem.setItemData(itemData);
        settingViewItem.setItemView(new SingleChoiceItemViewH(this));
        mListData.add(settingViewItem);

        settingViewItem = new SettingViewItem();
        itemData = new SettingItemData();
        itemData.setTitle("中号");
        itemData.setTextSize(dp15);
        itemData.setTextColor(color);
        itemData.setChecked(currentFontSize == SettingsConstants.FONT_SIZE_MEDIUM);
        settingViewItem.setItemData(itemData);
        settingViewItem.setItemView(new SingleChoiceItemViewH(this));
        mListData.add(settingViewItem);

        settingViewItem = new SettingViewItem();
        itemData = new SettingItemData();
        itemData.setTitle("大号");
        itemData.setTextSize(dp15);
        itemData.setTextColor(color);
        itemData.setChecked(currentFontSize == SettingsConstants.FONT_SIZE_LARGE);
        settingViewItem.setItemData(itemData);
        settingViewItem.setItemView(new SingleChoiceItemViewH(this));
        mListData.add(settingViewItem);
        // Reordering the three rows above would make the listener store the wrong codes, since it
        // saves the position as is.
        mFontSizeChoiceView.setAdapter(mListData);
        mFontSizeChoiceView.setOnSingleCheckListener(new SingleChoiceView.OnSingleCheckListener() {
            @Override
            public void onChecked(int position) {
                // The position is saved directly as the code; for example, tapping the third row
                // stores 2, FONT_SIZE_LARGE.
                SPUtil.get().put(SettingsConstants.FONT_SIZE_KEY, position);
                // Stays empty for any position other than the three codes, and the event is still
                // sent.
                String statuse = "";
                if (position == SettingsConstants.FONT_SIZE_SMALL) {
                    statuse = "小号";
                } else if (position == SettingsConstants.FONT_SIZE_MEDIUM) {
                    statuse = "中号";
                } else if (position == SettingsConstants.FONT_SIZE_LARGE) {
                    statuse = "大号";
                }

                // The event name, id and page are fixed, and only elementStatus changes with the
                // chosen size.
                StatisticsTracker.trackEvent(StatisticsBuilder.create("“设置”→点击字号设置", "800004", "FontSizeSet", "字号设置页")
                        .addProperty("clickTabName", "字号设置")
                        .addProperty("elementStatus", statuse));

            }
        });
    }

    /**
     * Explicit Intent with no extras; the screen takes its state from preferences.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, FontSettingActivity.class);
        context.startActivity(starter);
    }
}
