/*
 * Shows one card per TutorWeChatInfoBean in a RecyclerView, made of an image, a course title and
 * two tappable texts. onCreateViewHolder inflates the item layout, and the ViewHolder binds its
 * fields through ButterKnife. onBindViewHolder then fills those fields from the bean at that
 * position. The image and the visibility of each text depend on which strings the bean carries.
 * Taps on either text go, with the bean, to the one OnItemClickListener stored by
 * setClickListener.
 */
package com.norrotia.course.payment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.utils.BitmapUtils2;
import com.norrotia.base.utils.StringUtils;
import com.norrotia.course.R;
import com.norrotia.course.payment.bean.TutorWeChatInfoBean;

import java.util.ArrayList;
import java.util.List;

public class PayResultTeacherAdapter extends RecyclerView.Adapter<PayResultTeacherAdapter.ViewHolder> {
    /**
     * Starts as an empty list, so getItemCount returns 0 before any data arrives. setTeachers may
     * later store null, and getItemCount counts that as zero items.
     */
    private List<TutorWeChatInfoBean> teachers = new ArrayList<>();
    private PayResultTeacherAdapter.OnItemClickListener clickListener;
    private Context context;

    public PayResultTeacherAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return teachers == null ? 0 : teachers.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // The empty defaults mean that a position outside the list takes the no-QR-code branches
        // below.
        String qrcode = "";
        String wechat = "";
        String avatar = "";
        if (position < teachers.size()) {
            qrcode = teachers.get(position).getQrCode();
            wechat = teachers.get(position).getWechat();
            avatar = teachers.get(position).getAvatar();
        }
        // A non-empty QR code is loaded after normalizeUrl. Otherwise the avatar is loaded as is
        // into the same ImageView. For example, with qrCode "" and avatar "a.png", the image shows
        // a.png and the download text is hidden.
        if (!StringUtils.isEmpty(qrcode)) {
            ImageLoaderUtils.loadPic(BitmapUtils2.normalizeUrl(qrcode), viewHolder.ivQRCode);
        } else {
            ImageLoaderUtils.loadPic(avatar, viewHolder.ivQRCode);
        }

        viewHolder.tvCourseName.setText(teachers.get(position).getCourseTitle());

        // The download text is visible exactly when the QR-code branch above was taken.
        if (StringUtils.isEmpty(qrcode)) {
            viewHolder.tvDownLoad.setVisibility(View.GONE);
        } else {
            viewHolder.tvDownLoad.setVisibility(View.VISIBLE);
        }
        // Each bind replaces the listener left by the holder's previous bind. The handler captures
        // the bind-time position and checks it against the list size at click time, so a list that
        // shrank meanwhile is not indexed past its end.
        viewHolder.tvDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null && position < teachers.size()) {
                    clickListener.onItemClick(view, teachers.get(position));
                }
            }
        });

        // Visibility depends only on the wechat string. Both handlers send the same bean, so the
        // listener must use the view argument to tell which text was tapped.
        if (StringUtils.isEmpty(wechat)) {
            viewHolder.tvWeChat.setVisibility(View.GONE);
        } else {
            viewHolder.tvWeChat.setVisibility(View.VISIBLE);
        }
        viewHolder.tvWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null && position < teachers.size()) {
                    clickListener.onItemClick(view, teachers.get(position));
                }
            }
        });
    }

    /**
     * The layout is inflated with the parent but not attached to it, because RecyclerView attaches
     * item views itself.
     */
    @NonNull
    @Override
    public PayResultTeacherAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new PayResultTeacherAdapter.ViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycle_item_pay_result_teacher, viewGroup, false));
    }

    /**
     * 设置班级老师的数据
     * @param teacherData
     */
    public void setTeachers(List<TutorWeChatInfoBean> teacherData) {
        // This empties the previously held list when it is a different one, which may be a list
        // the caller still holds, and then keeps the new reference as is. It does not notify, so
        // the caller must refresh the adapter.
        if (this.teachers != null && this.teachers != teacherData) {
            this.teachers.clear();
        }
        this.teachers = teacherData;
    }

    /**
     * 设置监听事件
      * @param clickListener
     */
    public void setClickListener(PayResultTeacherAdapter.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The view argument is either tvDownLoad or tvWeChat, and vo is the bean at the bound
     * position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, TutorWeChatInfoBean vo);
    }

    class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        @BindView(R.id.tv_wechat)
        TextView tvWeChat;
        @BindView(R.id.tv_download)
        TextView tvDownLoad;
        @BindView(R.id.img_qr_cod)
        ImageView ivQRCode;
        @BindView(R.id.tv_className)
        TextView tvCourseName;

        public ViewHolder(@NonNull View viewGroup) {
            super(viewGroup);
            ButterKnife.bind(this, viewGroup);
        }
    }
}
