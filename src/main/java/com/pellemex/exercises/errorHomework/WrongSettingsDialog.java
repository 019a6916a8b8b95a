/*
 * Shows a closable dialog listing wrong-question settings and reports which row the user tapped.
 * The list arrives as a parcelable ArrayList under the "data" argument. It is read in onAttach and
 * handed to SettingsAdapter in onViewCreated. A tap hides the dialog and passes the row position
 * to the registered ItemSelectListener.
 */
package com.pellemex.exercises.errorHomework;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellemex.exercises.R;
import com.pellemex.exercises.errorHomework.bean.WrongSetting;
import com.norrotia.base.basecomponents.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class WrongSettingsDialog extends BaseDialogFragment {
    public static final String TAG = "WrongSettingsDialog";

    /**
     * Starts empty so the adapter has a list when no arguments were set; onAttach replaces it with
     * the "data" argument.
     */
    private ArrayList<WrongSetting> settings = new ArrayList<>();
    private ImageView closeButton;
    private RecyclerView settingsRecyclerView;
    private ItemSelectListener listener;
    private SettingsAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.exe_dialog_wrong_settings;
    }

    @Override
    protected void initView(View view) {
        closeButton = view.findViewById(R.id.close);
        // mContentArea is inherited from BaseDialogFragment and assigned here from the layout.
        mContentArea = view.findViewById(R.id.content_area);
        settingsRecyclerView = view.findViewById(R.id.exe_settings_recyclerview);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets the dialog be cancelled with back in addition to the close button.
        setCancelable(true);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Runs before onViewCreated, so settings is filled before the adapter is built; if the
        // bundle has no "data" entry, settings becomes null.
        if (getArguments() != null) {
            settings = getArguments().getParcelableArrayList("data");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter uses the settings list directly, and settingsRecyclerView must already have
        // been found by initView.
        adapter = new SettingsAdapter(settings);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Hides before notifying, so the listener runs with the dialog already closing.
                // The position indexes settings, and with no listener the tap only closes the
                // dialog.
                hide();
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            }
        });
        settingsRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        settingsRecyclerView.setAdapter(adapter);
    }

    /**
     * Receives the adapter position of the tapped setting; the dialog itself never changes any
     * key_selected flag.
     */
    public interface ItemSelectListener {
        void onItemSelected(int position);
    }

    public void setOnItemSelectListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    static class SettingsAdapter extends BaseQuickAdapter<WrongSetting, BaseViewHolder> {

        public SettingsAdapter(@Nullable List<WrongSetting> data) {
            super(R.layout.exe_dialog_wrong_settings_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, WrongSetting item) {
            // Rows whose key_selected is true are drawn red and the others dark grey, so the
            // highlighted choice comes only from the data passed in.
            helper.setText(R.id.exe_item_settings_tv, item.getKey_description());
            helper.setTextColor(R.id.exe_item_settings_tv, ContextCompat.getColor(mContext, item.getKey_selected() ? R.color.exe_bg_red_FF5154 : R.color.exe_text_333333));
        }
    }


}
