/*
 * Shows announcements grouped under date headers. The caller passes parallel lists in which index
 * i of the type, content, date and image lists describes one announcement. The constructor turns
 * the dates into sections, each a contiguous index range held in local_start and local_end, and
 * the view methods map a (section, position) pair back to the flat index start+position. Tapping a
 * row's thumbnail opens a dialog with a ZoomableImageView and starts Bitmap_downloader, which
 * fetches the full-size bitmap in the background and hands it over through the shared fields
 * imageView1 and image_icon_image.
 */
package com.torvobex.transportcompany.transportmanager.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.classes.SectionedBaseAdapter;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.classes.ZoomableImageView;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoaderfor_announcement;

import java.util.ArrayList;

public class TestSectionedAdapter extends SectionedBaseAdapter {
    UrlContainer urlContainer=new UrlContainer();
    ZoomableImageView imageView1;
    ArrayList<String> local_start=new ArrayList<String>();
    ArrayList<String> local_end=new ArrayList<String>();
    ArrayList<String> announcement_type_local=new ArrayList<String>();
    ArrayList<String> local_announcement_date=new ArrayList<>();
    ArrayList<String> local_announcement_content=new ArrayList<>();
    ArrayList<String> local_announcement_image=new ArrayList<>();
    ImageLoaderfor_announcement imageLoader;
    int sectionsNumber=0;
    Context context;
    Bitmap image_icon_image;

    public TestSectionedAdapter(ArrayList<String> announcement_id, ArrayList<String> announcement_type,ArrayList<String> announcement_content, ArrayList<String> announcement_date,ArrayList<String> announcement_image,Context context)
    {
        super();
        urlContainer=new UrlContainer();
        sectionsNumber=0;
        local_start=new ArrayList<String>();
        local_end=new ArrayList<>();
        local_announcement_date=new ArrayList<>();
        // The content, type and image lists are kept by reference, not copied, so later changes
        // the caller makes to them show up in the rows; each must be at least as long as the date
        // list.
        local_announcement_content=announcement_content;
        this.context=context;
        imageLoader=new  ImageLoaderfor_announcement(this.context);
        announcement_type_local=announcement_type;
        local_announcement_image=announcement_image;
        Log.e("imagearray",local_announcement_image.toString());
        int local_count=0;

        // Each date not seen before starts a new section; local_start and local_end hold its first and last index
        for(int y=0;y<announcement_date.size();y++)
        {
            if(y==0)
            {
                local_start.add("0");
                local_count++;
                local_announcement_date.add(announcement_date.get(y));

            }
            else
            {
                // Worked example: dates [A, A, B, B, B, C] give local_start ["0","2","5"] and
                // section dates [A, B, C]. The ranges assume that equal dates sit next to each
                // other in the input.
                if(!(local_announcement_date.contains(announcement_date.get(y))) )
                {
                    local_announcement_date.add(announcement_date.get(y));

                    local_count++;
                    local_start.add(String.valueOf(y));
                }
            }
        }
        Log.e("valuessssatrt",local_start.toString());
        for(int s=1;s<local_start.size();s++)
        {
            // Each section ends just before the next one begins: for starts ["0","2","5"] this
            // adds "1" and "4".
            local_end.add(String.valueOf(Integer.parseInt(local_start.get(s))-1));
        }

        // The last section runs to the final index, "5" in the example; for an empty input this
        // adds "-1" while no sections exist, so getSectionCount returns 0.
        local_end.add(String.valueOf(announcement_date.size()-1));



        Log.e("valuesssend",local_end.toString());


        Log.e("valueee",""+local_count);
        sectionsNumber=local_count;

    }

    /**
     * Rows are built straight from the index lists, so no item object or id is supplied.
     */
    @Override
    public Object getItem(int section, int position) {
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {

        return sectionsNumber;
    }

    @Override
    public int getCountForSection(int section) {

        // Example: section 1 with start "2" and end "4" holds 4-2+1 = 3 rows.
        int answer=Integer.parseInt(local_end.get(section))-Integer.parseInt(local_start.get(section))+1;
        return answer;
    }


    @Override
    public View getItemView(final int section, final int position, View convertView,
                            ViewGroup parent) {

        LinearLayout layout=null;

        if (convertView == null)
        {
            LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The cast requires list_item_with_image to have a LinearLayout root, and a recycled
            // convertView is assumed to come from the same layout.
            layout = (LinearLayout) inflator.inflate(R.layout.list_item_with_image, null);
        }
        else
            layout = (LinearLayout) convertView;
        ((TextView) layout.findViewById(R.id.textItem)).setText(local_announcement_content.get(Integer.parseInt(local_start.get(section))+position));

        // The icon is chosen by an exact, case-sensitive match on the type at index
        // start+position; a type matching none of the five keeps whatever icon the inflated or
        // recycled layout already shows.
        if(announcement_type_local.get(Integer.parseInt(local_start.get(section))+position).equals("info")) {

            ((ImageView) layout.findViewById(R.id.image_tv)).setImageResource(R.drawable.info_icon_image);


        }
        else if(announcement_type_local.get(Integer.parseInt(local_start.get(section))+position).equals("alert")) {

            ((ImageView) layout.findViewById(R.id.image_tv)).setImageResource(R.drawable.alert_icon_image);


        }
        else if(announcement_type_local.get(Integer.parseInt(local_start.get(section))+position).equals("announcement"))
        {
            ((ImageView) layout.findViewById(R.id.image_tv)).setImageResource(R.drawable.announcements_icon);

        }
        else if(announcement_type_local.get(Integer.parseInt(local_start.get(section))+position).equals("message"))
        {
            ((ImageView) layout.findViewById(R.id.image_tv)).setImageResource(R.drawable.message_icon_home);

        }
        else if(announcement_type_local.get(Integer.parseInt(local_start.get(section))+position).equals("emergency"))
        {
            ((ImageView) layout.findViewById(R.id.image_tv)).setImageResource(R.drawable.emergency_icon_image);

        }
        ImageView imageView;
        // "0" marks an announcement without an image: the placeholder is shown, the view is made
        // not clickable, and no click listener is set in this branch.
        if(local_announcement_image.get(Integer.parseInt(local_start.get(section))+position).equals("0")) {
            imageView = ((ImageView) layout.findViewById(R.id.image_tv_image));
            imageView.setImageResource(R.drawable.sample);
            imageView.setClickable(false);
        }
        else
        {
            imageView = ((ImageView) layout.findViewById(R.id.image_tv_image));
            String url_local=urlContainer.Domain_url+local_announcement_image.get(Integer.parseInt(local_start.get(section))+position);

            // An empty image path leaves only the domain, which is handled the same as no image.
            if(url_local.equals(urlContainer.Domain_url))
            {
                imageView.setImageResource(R.drawable.sample);
                imageView.setClickable(false);
            }
            else
            {
                if(!(url_local.trim().equals(null)))
                {
                    imageLoader.DisplayImage_announcement(urlContainer.Domain_url+local_announcement_image.get(Integer.parseInt(local_start.get(section))+position),imageView);

                    imageView.setClickable(true);
                }
                else
                {
                    imageView.setImageResource(R.drawable.sample);
                    imageView.setClickable(false);
                }

            }


            // section and position are final parameters captured here, so a click recomputes the
            // same flat index the row was bound with.
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    final Dialog dialog=new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(dialog.getLayoutInflater().inflate(R.layout.layout_for_display_image, null));
                    dialog.setCanceledOnTouchOutside(true);
                    final RelativeLayout topbarLay=(RelativeLayout) dialog.findViewById(R.id.topbarLay);
                    // imageView1 is a field, so each click repoints it to the newest dialog's
                    // view, and Bitmap_downloader writes into whichever dialog was opened last.
                    imageView1=(ZoomableImageView) topbarLay.findViewById(R.id.my_image_tv);


                    // The loader fills the dialog right away; the downloader started below
                    // replaces this image with the full-size bitmap when it finishes.
                    imageLoader.DisplayImage_announcement(urlContainer.Domain_url+local_announcement_image.get(Integer.parseInt(local_start.get(section))+position),imageView1 );


                    // Tapping the image closes the dialog, as does a touch outside it.
                    imageView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    try {
                        // Only NumberFormatException from parsing the stored start index is caught
                        // here.
                        new TestSectionedAdapter.Bitmap_downloader(urlContainer.Domain_url+local_announcement_image.get(Integer.parseInt(local_start.get(section))+position)).execute();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });
        }


        return layout;
    }


    /**
     * The header shows its section's date: local_announcement_date gains an entry exactly when
     * local_start does, so both lists share the section index.
     */
    @Override
    public View getSectionHeaderView(int section, View convertView,
                                     ViewGroup parent) {
        LinearLayout layout = null;
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(R.layout.header_item, null);
        }
        else {
            layout = (LinearLayout) convertView;
        }

        ((TextView) layout.findViewById(R.id.textItem)).setText(local_announcement_date.get(section));

        return layout;
    }

    /**
     * One view type per row, so rows are never recycled into a row of another type; at least one,
     * as a list requires, when there are no rows.
     */
    @Override
    public int getViewTypeCount() {
        return Math.max(1, getCount());
    }

    @Override
    public int getItemViewType(int position) {

        // Each flat position is its own type, within the 0 to getCount()-1 range that
        // getViewTypeCount allows.
        return position;




    }



    /**
     * doInBackground runs on a worker thread and onPostExecute on the main thread; the bitmap
     * passes between them in the field image_icon_image, not as the task's result.
     */
    public class Bitmap_downloader extends AsyncTask<String,String,String> {

        String string_value_for_high_res;

        public Bitmap_downloader(String string)
        {
            string_value_for_high_res=string;
            Log.e("string_value_for_high_res",""+string_value_for_high_res);
        }

        protected void onPreExecute() {

            super.onPreExecute();


        }

        protected String doInBackground(String... args) {
            try {
                // A URL that is only the domain means there is no image, so nothing is fetched.
                if(!( (string_value_for_high_res.equals(urlContainer.Domain_url)) || (string_value_for_high_res.trim().equals(null)) ))
                {
                    image_icon_image=imageLoader.getBitmap_with_actualsize(string_value_for_high_res);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }


        protected void onPostExecute(String file_url) {
            try {




                // If nothing was fetched or the fetch threw, image_icon_image still holds the
                // bitmap an earlier task left, null before any succeeds, and that is what gets
                // set.
                imageView1.setImageBitmap(image_icon_image);


            }
            catch (Exception e) {
                e.printStackTrace();
            }

        }

    }



}
