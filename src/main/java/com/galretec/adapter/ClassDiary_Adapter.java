/*
 * Binds a list of DiaryListBean rows into one card layout that serves both row kinds. A header row
 * shows only the title text and hides the content block. An entry row hides the title and fills
 * the content block line by line through setLine, which hides any line whose value is null or
 * empty and prefixes the rest with its label. The list is held as passed in, not copied.
 */
package com.galretec.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galretec.R;
import com.galretec.activities.ClassDiary;
import com.galretec.model.classdiary.ClassScrollListener;
import com.galretec.model.classdiary.DiaryListBean;

import java.util.List;

/**
 * RecyclerView adapter for the class diary. Each row is either a group header (view "TITLE") or
 * a diary entry card with its title, subject, class, staff, date and text; empty values hide
 * their line.
 */
public class ClassDiary_Adapter extends RecyclerView.Adapter<ClassDiary_Adapter.ViewHolder> {

    /**
     * Typed as ClassDiary rather than a plain Context, and used as the context for inflating rows.
     */
    private ClassDiary mContext;
    private List<DiaryListBean> diaryList;
    private String school_ids;
    private ClassScrollListener mNbScrollListener;

    public ClassDiary_Adapter(ClassDiary context, List<DiaryListBean> diaryList, String school_ids) {
        this.mContext = context;
        this.diaryList = diaryList;
        this.school_ids = school_ids;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_classdiary_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DiaryListBean item = diaryList.get(position);
        // Headers and entries share one view type and layout, so each bind must set both
        // visibilities, or a recycled row would keep the other kind's state.
        if ("TITLE".equals(item.getView())) {
            holder.title.setText(item.getTitle());
            holder.title.setVisibility(View.VISIBLE);
            holder.Lay.setVisibility(View.GONE);
        } else {
            holder.title.setVisibility(View.GONE);
            holder.Lay.setVisibility(View.VISIBLE);
            // The entry's title and description show without a label; for a subject of Maths the
            // next line reads Subject : Maths.
            setLine(holder.name, null, item.getTitle());
            setLine(holder.subject, "Subject : ", item.getSubject());
            setLine(holder.Stud, "Class : ", item.getClassSec());
            setLine(holder.conduct_by, "By : ", item.getStaff());
            setLine(holder.date, "Date : ", item.getDiaDate());
            setLine(holder.description, null, item.getDescription());
        }
    }

    /**
     * An empty string hides the line just as null does; a null label shows the value alone.
     */
    private void setLine(TextView view, String label, String value) {
        if (value != null && !value.equals("")) {
            view.setVisibility(View.VISIBLE);
            view.setText(label == null ? value : label + value);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The listener is only stored: ClassDiary reloads the whole list on every request, so the
     * adapter does not ask for more rows when the last one is shown.
     */
    public void setNbScrollListener(ClassScrollListener listener) {
        this.mNbScrollListener = listener;
    }

    @Override
    public int getItemCount() {
        return diaryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title, name, subject, Stud, conduct_by, date, description;
        private LinearLayout Lay;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            Lay = view.findViewById(R.id.ontent_item);
            name = view.findViewById(R.id.name);
            subject = view.findViewById(R.id.subject);
            Stud = view.findViewById(R.id.Stud);
            conduct_by = view.findViewById(R.id.conduct_by);
            date = view.findViewById(R.id.date);
            description = view.findViewById(R.id.description);
        }
    }
}
