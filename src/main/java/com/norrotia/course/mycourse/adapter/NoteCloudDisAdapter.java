/*
 * Shows the files and folders of a cloud disk archive as a RecyclerView list with one row layout.
 * setFiles copies the given files into the adapter's list and redraws. On each bind,
 * SingleItemHolder picks an icon and texts from the file's type, and a tap on the row root hands
 * that file to the OnFileClickListener passed to the constructor. Folder rows show a file count,
 * and other rows show a size in megabytes.
 */
package com.norrotia.course.mycourse.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrotia.course.R;
import com.norrotia.course.mycourse.bean.response.FileTypeEnum;
import com.norrotia.course.mycourse.bean.response.ResCloudDisBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NoteCloudDisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ResCloudDisBean.DataBean.ArchiveListBean.FilesBean> files = new ArrayList<>();
    /**
     * May be null, in which case row taps do nothing.
     */
    private OnFileClickListener listener;

    public NoteCloudDisAdapter(OnFileClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (!(viewHolder instanceof SingleItemHolder)) {
            return;
        }
        if (files == null || position >= files.size()) {
            return;
        }
        ResCloudDisBean.DataBean.ArchiveListBean.FilesBean file = files.get(position);
        ((SingleItemHolder) viewHolder).bindFile(file);
        ((SingleItemHolder) viewHolder).clItemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFileClick(file);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new SingleItemHolder(inflater.inflate(R.layout.recycle_item_note_cloud_dis, parent, false));
    }

    /**
     * The list is cleared before adding, so the adapter shows only the latest files, copied into
     * its own list.
     */
    public void setFiles(List<ResCloudDisBean.DataBean.ArchiveListBean.FilesBean> files) {
        if (this.files != null) {
            if (!this.files.isEmpty()) {
                this.files.clear();
            }
            this.files.addAll(files);
        }
        notifyDataSetChanged();
    }


    static class SingleItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cl_item_root)
        ConstraintLayout clItemRoot;
        @BindView(R.id.iv_file_type)
        ImageView ivFileType;
        @BindView(R.id.tv_file_remark)
        TextView tvFileRemark;
        @BindView(R.id.tv_file_name)
        TextView tvFileName;
        @BindView(R.id.sp_line_entrance)
        View spLineEntrance;

        public SingleItemHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }

        @SuppressLint("SetTextI18n")
        public void bindFile(ResCloudDisBean.DataBean.ArchiveListBean.FilesBean file) {
            String fileName = file.getFileName();
            FileTypeEnum typeEnum = file.getType();
            if (typeEnum == null) {
                ivFileType.setImageResource(R.drawable.ic_file_type_unknow);
                tvFileName.setText(fileName);
                tvFileRemark.setText(formatSize(file.getSize()));
                return;
            }
            switch (typeEnum) {
                case dir:
                    ivFileType.setImageResource(R.drawable.ic_file_type_folder);
                    break;
                case pdf:
                // pptx files share the pdf icon.
                case pptx:
                    ivFileType.setImageResource(R.drawable.ic_file_type_pdf);
                    break;
                case png:
                case jpg:
                    ivFileType.setImageResource(R.drawable.ic_file_type_img);
                    break;
                case mp4:
                    ivFileType.setImageResource(R.drawable.ic_file_type_video);
                    break;
                case mp3:
                    ivFileType.setImageResource(R.drawable.ic_file_type_audio);
                    break;
                default:
                    ivFileType.setImageResource(R.drawable.ic_file_type_unknow);
            }
            // Folders show their count as the remark and their bare name. Other types append the
            // enum name as an extension, so a file named notes of type pdf shows as notes.pdf.
            if (FileTypeEnum.dir == typeEnum) {
                String size = file.getCount();

                tvFileName.setText(fileName);

                tvFileRemark.setText(String.format(Locale.CHINESE, "共%s个文件", size));
            } else {
                String size = file.getSize();
                tvFileName.setText(fileName + "." + typeEnum.name());

                tvFileRemark.setText(formatSize(size));
            }
        }

        /**
         * Divides the numeric size by 1024*1024 and formats the result with two decimals. For
         * example, "1572864" gives 1.50M, and "1000" rounds to 0.00, which is shown as 0M. Zero,
         * negative, null or unparseable input yields an empty string; the last two reach it
         * through the caught exception.
         */
        private String formatSize(String size) {
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
            double fileSize = 0;
            String formattedSize = "";
            try {
                fileSize = Double.parseDouble(size);
                if (fileSize > 0) {
                    formattedSize = decimalFormat.format(fileSize / (1024 * 1024));
                    if ("0.00".equals(formattedSize)) {
                        formattedSize = "0";
                    }
                    formattedSize = formattedSize + "M";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return formattedSize;
        }
    }

    /**
     * Receives the bean of the tapped file; the adapter calls it from the row's click handler.
     */
    public interface OnFileClickListener {
        void onFileClick(ResCloudDisBean.DataBean.ArchiveListBean.FilesBean file);
    }
}
