/*
 * Device-type picker that plays an audio prompt on entry and shows the supported device types in a
 * grid. loadDevices builds one map per type with the keys img, type and name, and DeviceAdapter
 * renders each map as an icon and a label. Item clicks and back are handled by separate listener
 * classes built with this activity. The prompt player is stopped in onPause and released in
 * onDestroy.
 */
package com.calrinix.cam;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinor.activity.base.BaseActivity;
import com.solrinor.util.ActivityStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectDeviceActivity extends BaseActivity implements View.OnClickListener {

    Context context;
    private TextView titleTv;
    private View backView;
    private GridView deviceGrid;
    private DeviceAdapter deviceAdapter;
    private Button nextButton;
    private View unusedView1;
    private View unusedView2;
    private View unusedView3;
    private View unusedView4;
    private View unusedView5;
    private TextView unusedTv1;
    private TextView unusedTv2;
    private TextView unusedTv3;
    private TextView unusedTv4;
    /**
     * Created in onCreate; onDestroy releases it and sets it to null, and the null checks in
     * onPause and onDestroy rely on that.
     */
    private MediaPlayer mediaPlayer = null;
    /**
     * Backing list shared with DeviceAdapter, which reads the same list object.
     */
    List<Map<String, Object>> deviceList = new ArrayList<Map<String, Object>>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        setContentView(R.layout.activity_select_device);
        helper.setTintEnabled(true);
        helper.setTintResource(R.color.navigation);
        context = this;
        initViews();
        // The player is created and started at once, so the prompt plays every time the screen is
        // created.
        mediaPlayer = MediaPlayer.create(context, R.raw.audio_sel_device);
        mediaPlayer.start();
        loadDevices();
    }

    private void initViews() {
        titleTv = (TextView) findViewById(R.id.Titletext);
        backView = this.findViewById(R.id.back);

        deviceGrid = (GridView) findViewById(R.id.device_listview_grid);
        deviceGrid.setOnItemClickListener(new SelectDeviceItemClickListener(this));

        titleTv.setText(R.string.select_device_type_title);
        backView.setOnClickListener(new SelectDeviceBackClickListener(this));
    }

    /**
     * The three arrays run in parallel: entry i of each describes one device, so they must stay
     * the same length. Each map keeps the drawable id under img, the type code under type and the
     * label under name.
     */
    private void loadDevices() {
		int[] icon = { R.drawable.q2_off };
		String[] iconType = { "q2" };
		String[] iconName = { "Hiboo HD 110"};
		for (int i = 0; i < icon.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("img", icon[i]);
			map.put("type", iconType[i]);
			map.put("name", iconName[i]);
			deviceList.add(map);
		}
        deviceAdapter = new DeviceAdapter(context,deviceList);
        deviceGrid.setAdapter(deviceAdapter);

    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Stops the prompt when the screen leaves the foreground but keeps the player, since onDestroy
     * still releases it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }
    }

    /**
     * Stops the prompt if it is still playing, then releases the player and clears the field.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Grid adapter over the list of device maps; item ids are just positions.
     */
    private class DeviceAdapter extends BaseAdapter {
        protected LayoutInflater layoutInflater;
        private Context context;
        private List<? extends Map<String, ?>> items;

        public DeviceAdapter(Context context, List<? extends Map<String, ?>> items) {
            layoutInflater = LayoutInflater.from(context); // 初始化layoutInflater
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            DeviceViewHolder holder;

            // Inflates a cell and caches its two views in a holder on the first call; recycled
            // cells reuse the holder from their tag.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.device_grid_list, null);

                holder = new DeviceViewHolder();
                holder.deviceImage = (ImageView) convertView.findViewById(R.id.deivce_img);
                holder.deviceName = (TextView) convertView.findViewById(R.id.device_tv);

                convertView.setTag(holder);

            } else {
                holder = (DeviceViewHolder) convertView.getTag();
            }

            // The img value is an int drawable id stored as an Object, so it is read back through
            // toString and parseInt.
            int imgid = Integer.parseInt(items.get(position).get("img").toString());
            String name = items.get(position).get("name").toString();

            holder.deviceImage.setImageResource(imgid);
            holder.deviceName.setText(name);

            return convertView;
        }


        public class DeviceViewHolder {
            private ImageView deviceImage;
            private TextView deviceName;
        }

    }
}
