/*
 * Shows a strip of filter thumbnails and a preview image with the chosen filter applied. initData
 * reads the filter indices from an array resource, fills the horizontal list and renders position
 * 0. A tap, if no render is running, moves the selection cover and calls processBitmap, which
 * filters the source image on a worker thread and posts the result back to the UI thread.
 * mPosition holds the chosen position and is shared by the adapter, the worker and the launch
 * buttons. onResume picks one of two bottom bars by whether the host app is installed; its buttons
 * open the host app's store page or start its preview activity with the chosen filter index.
 */
package com.nordetix.filterplugin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetix.filter.opengl.OpenGLFilter;
import com.nordetix.filterplugin.utils.FilterUtils;
import com.nordetix.filterplugin.utils.ResUtils;
import com.nordetix.filterpluginlibrary.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class FilterImageActivity extends Activity implements View.OnClickListener {

    /**
     * One thumbnail drawable id per entry of filterArrays, looked up by name in initData; the
     * adapter displays this list.
     */
    private List<Integer> mFilterDrawables=new ArrayList<>();
    /**
     * Only element 0 is ever read; it is the source image that every filter is applied to in
     * processBitmap.
     */
    private List<Integer> mImageDrawable=new ArrayList<>();
    /**
     * Filter indices from the filter_index array resource; a list position selects an entry, and
     * that entry is what FilterUtils and the launched preview activity receive.
     */
    private int[] filterArrays;

    /**
     * Extra keys for the intent built in startactivity: this app's package name, the chosen filter
     * index, and whether to open the album rather than the camera.
     */
    public static String KEY_FILTER_PACKNAME = "key_filter_pack_name";
    public static String KEY_FILTER_INDEX = "key_filter_index";
    public static String KEY_ACTION_ABLUM = "key_action_ablum";
    private RecyclerView filter_recycle;
    private ImageView filter_image;

    /**
     * Callback the adapter invokes with the position of the thumbnail's latest bind.
     */
    public interface onMyItemClickLitener{
        void onClick(View view, int position);
    }

    /**
     * Set when a thumbnail is tapped and cleared on the UI thread once the filtered bitmap is
     * shown, or by the worker when building the filter fails. While it is true, further taps are
     * ignored.
     */
    private boolean isBitmapProcessing;
    private GalleryAdapter mAdapter;
    private LinearLayout filter_bottom_nodown;
    private LinearLayout filter_bottom_hasdown;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // initView must run before initData, because initData uses filter_recycle and its first
        // processBitmap later writes to filter_image.
        setContentView(R.layout.activity_filterimage);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so installing the host app while this screen is paused switches
        // the bottom bar when the user returns, and uninstalling it switches the bar back.
        if(isPackageInstalled(this,"com.nordetix.venus")){
            filter_bottom_nodown.setVisibility(View.GONE);
            filter_bottom_hasdown.setVisibility(View.VISIBLE);
        }else{
            filter_bottom_nodown.setVisibility(View.VISIBLE);
            filter_bottom_hasdown.setVisibility(View.GONE);
        }
    }

    private void initData() {


        final String pkg = this.getPackageName();
        // Resolved by name against this app's own package; if the resource is absent the id is 0
        // and getIntArray throws Resources.NotFoundException.
        final int id = getResources().getIdentifier("filter_index", "array", pkg);
        filterArrays =  getResources().getIntArray(id);

        for(int i=0;i<filterArrays.length;i++){
            // Thumbnails are numbered from 1, so three filter indices give the names preview_1,
            // preview_2 and preview_3.
            int filterDrawable = ResUtils.getDrawableId(this, "preview_" + (i+1));
            mFilterDrawables.add(filterDrawable);
        }

        mImageDrawable.add(ResUtils.getDrawableId(this, "filter_plugin_preview"));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filter_recycle.setLayoutManager(linearLayoutManager);
        mAdapter = new GalleryAdapter(this,mFilterDrawables);
        filter_recycle.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new onMyItemClickLitener() {

            @Override
            public void onClick(View view, int position) {
                // Taps arrive on the UI thread, so the check and the set cannot interleave with
                // another tap, and taps are taken one at a time until the render clears the flag.
                if(!isBitmapProcessing){
                    isBitmapProcessing = true;
                    // processFilter moves the cover on holders already bound; processBitmap then
                    // stores the position in mPosition so that holders bound afterwards match it.
                    processFilter(position);
                    processBitmap(position);
                }
            }


        });

        // Renders the first filter at startup; mPosition also starts at 0, so the covers and the
        // launch extras agree with this preview.
        processBitmap(0);
    }

    /**
     * Shows the selection cover only on the bound holders whose adapter position is position and
     * hides the cover on all other bound holders.
     */
    protected void processFilter(int position) {
        // Every bind appends to the holder list, so one holder can appear several times and each
        // copy gets the same result; a holder with no adapter position reports -1, which never
        // matches.
        for(int i=0;i<mAdapter.getViewHolders().size();i++){
            mAdapter.getViewHolders().get(i).mCover.setVisibility(mAdapter.getViewHolders().get(i).getAdapterPosition() == position ? View.VISIBLE : View.GONE);
        }
    }

    private void initView() {
        filter_recycle = findViewById(R.id.filter_recycle);
        filter_image = findViewById(R.id.filter_image);
        TextView filter_name = findViewById(R.id.filter_name);
        filter_bottom_nodown = findViewById(R.id.filter_bottom_nodown);
        filter_bottom_hasdown = findViewById(R.id.filter_bottom_hasdown);
        filter_name.setText(getResources().getString(R.string.app_name));
        findViewById(R.id.filter_download).setOnClickListener(this);
        findViewById(R.id.filter_camera).setOnClickListener(this);
        findViewById(R.id.filter_album).setOnClickListener(this);
    }


    /**
     * Horizontal thumbnail adapter over a list of drawable ids; it keeps the holders it binds so
     * the activity can change their covers without rebinding.
     */
    class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder>{

        private Context context;
        private List<Integer> mData;
        private onMyItemClickLitener myItemClickLitener;

        /**
         * Appended to on each bind; processFilter walks it to update covers.
         */
        private List<ViewHolder> viewHolderList=new ArrayList<>();

        public List<ViewHolder> getViewHolders(){
            return viewHolderList;
        }

        public GalleryAdapter(Context context, List<Integer> data){
            this.context = context;
            this.mData = data;
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            viewHolderList.add(holder);
            holder.mImage.setImageResource(mData.get(position));
            // The label uses the zero-based position, so the third thumbnail reads filter2.
            holder.mText.setText("filter"+position);
            // Only the chosen position has its cover shown; a rebound holder hides the cover it had.
            holder.mCover.setVisibility(position == mPosition ? View.VISIBLE : View.GONE);
            // The listener captures this bind's position, so a reused holder reports the position
            // of its latest bind.
            holder.mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myItemClickLitener != null) {
                        myItemClickLitener.onClick(v, position);
                    }
                }
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflated with no parent, so the item root's layout attributes are not applied and
            // RecyclerView supplies layout params when it attaches the view.
            View layout = View.inflate(context, R.layout.item_filterimage, null);
            ViewHolder holder = new ViewHolder(layout);
            holder.mImage = layout.findViewById(R.id.item_select_image);
            holder.mText = layout.findViewById(R.id.item_select_text);
            holder.mCover = layout.findViewById(R.id.item_select_cover);

            return holder;
        }

        public void setOnItemClickListener(onMyItemClickLitener myItemClickLitener){
            this.myItemClickLitener = myItemClickLitener;
        }

        public class ViewHolder extends RecyclerView.ViewHolder{
            View mCover;
            ImageView mImage;
            TextView mText;
            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Stores the choice in mPosition on the UI thread, then decodes and filters the source image
     * on a new thread so the UI thread is not blocked.
     */
    private void processBitmap(int position){
            mPosition = position;
            new Thread() {
                @Override
                public void run() {
                    // The source image is decoded again on every call, and its width and height
                    // size the filter built for it.
                    Bitmap originBitmap = BitmapFactory.decodeResource(getResources(),mImageDrawable.get(0));
                    try {
                        OpenGLFilter openGLFilter = FilterUtils.getOpenGLFilterByIndex(FilterImageActivity.this, filterArrays[mPosition], originBitmap.getWidth(), originBitmap.getHeight());
                        final Bitmap filteredBitmap = openGLFilter.filterBitmap(FilterImageActivity.this, originBitmap, false);
                        // Views may only be changed on the UI thread, so the new bitmap and the
                        // flag reset are posted there together.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                filter_image.setImageBitmap(filteredBitmap);
                                isBitmapProcessing = false;
                            }
                        });
                    } catch (ClassNotFoundException e) {
                        // On a failed build the preview keeps its previous bitmap and only the
                        // flag is cleared, from this worker thread, so the next tap is accepted.
                        e.printStackTrace();
                        isBitmapProcessing = false;
                    } catch (IOException e) {
                        e.printStackTrace();
                        isBitmapProcessing = false;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        isBitmapProcessing = false;
                    }
                }

        }.start();
    }

    /**
     * Scans every installed package and compares names ignoring case; returns false when none
     * matches.
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(packagename))
                return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by view id: download opens the host app's store page in a new
        // task, while camera and album both call startactivity and differ only in the album flag.
        if(v.getId() == R.id.filter_download){
            Intent intent=new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.nordetix.venus"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }else if(v.getId() == R.id.filter_camera){
            startactivity(false);
        }else if(v.getId() == R.id.filter_album){
            startactivity(true);
        }
    }

    /**
     * Set by processBitmap and read by the worker thread, onBindViewHolder and startactivity.
     */
    private int mPosition = 0;
    private void startactivity(boolean isalbum) {
        // Targets an activity in another app by explicit package and class name; startActivity
        // throws ActivityNotFoundException if that app is absent. Example: with filterArrays {4,
        // 7, 9} and mPosition 2 the index extra is 9.
        Intent intent=new Intent();
        intent.setClassName("com.nordetix.venus","com.nordetix.venus.activity.FilterPreviewActivity");
        intent.putExtra(KEY_FILTER_PACKNAME, this.getPackageName());
        intent.putExtra(KEY_FILTER_INDEX,filterArrays[mPosition]);
        intent.putExtra(KEY_ACTION_ABLUM,isalbum);
        startActivity(intent);
    }

}
