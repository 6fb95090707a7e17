/*
 * Shows the given SchoolDetails as removable tags in a RecyclerView, each with a close icon that
 * deletes its school. The constructor keeps a reference to the caller's list, so removals change
 * that list for the caller too. The TextView passed in is made visible once the last school is
 * removed.
 */
package com.torvobex.transportcompany.transportmanager.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.buisnessobject.SchoolDetails;

import java.util.ArrayList;
import java.util.List;

public class DialogSchoolListAdaptor extends RecyclerView.Adapter <DialogSchoolListAdaptor.RecyclerAdapterHolder>{

    /**
     * The empty default is replaced by the constructor's argument.
     */
    List<SchoolDetails> model = new ArrayList<>();
    Context context;
    TextView textView;
    public DialogSchoolListAdaptor(Context context, List<SchoolDetails> model, TextView textView) {
        this.context=context;
        this.model=model;
        this.textView=textView;
    }

    @NonNull
    @Override
    public DialogSchoolListAdaptor.RecyclerAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dialog_school_list_content, parent, false);
        return new RecyclerAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerAdapterHolder holder, final int position) {
        SchoolDetails mod = model.get(position);
        Log.e("tag_title",mod.getSchool_name() );
        holder.tagTextView.setText(mod.getSchool_name());
        // The listener captures the position at bind time. After each removal,
        // notifyDataSetChanged rebinds every row, so every close icon gets its current position.
        // For example, with three schools, closing index 0 removes it and the remaining two are
        // rebound at 0 and 1.
        holder.tagImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                model.remove(position);
                notifyDataSetChanged();
                // The TextView is only ever made visible here; nothing in this adapter hides it
                // again.
                if (model.size()==0){
                    textView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    public static class RecyclerAdapterHolder extends RecyclerView.ViewHolder {
        public TextView tagTextView;
        public ImageView tagImageView;
        public RecyclerAdapterHolder(View itemView) {
            super(itemView);
            tagTextView = itemView.findViewById(R.id.tag_textView);
            tagImageView =  itemView.findViewById(R.id.tag_closeBtn);
        }
    }
}
