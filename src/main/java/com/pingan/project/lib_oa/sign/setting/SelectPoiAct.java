/*
 * Lets the user pick an office location on a map from a paged list of nearby places. onCreate
 * wires the toolbar, reads the start latitude, longitude and radius from the intent, builds the
 * list, then sets up the map. When the map loads, it marks the start point and searches around it.
 * Lifting a finger off the map searches again around the screen point of the centre view. Tapping
 * a row moves the selection marker there and highlights the row. The search icon opens SearchAct,
 * and its returned Tip recentres the map and searches again. The confirm text returns the
 * highlighted PoiItem with result code 200. pageNum, poiItemList and the current poiSearch are
 * shared by all these paths.
 */
package com.pingan.project.lib_oa.sign.setting;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.util.AMapUtil;
import com.pingan.project.lib_oa.contacts2.search.SearchAct;
import com.pingan.project.lib_oa.view.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectPoiAct extends BaseAct {
    /**
     * Number of results requested for each page.
     */
    private static final int pageSize = 30;
    private MapView mMapView;
    private RecyclerView mListLocation;
    private View view;
    private AMap aMap;
    private Marker mLocationMarker; //定位标志
    /**
     * Selection marker for a tapped row or a returned Tip, kept apart from mLocationMarker so the
     * start point stays visible.
     */
    private Marker marker; //定位标志
    private double latitude; //纬度
    private double longitude; //经度
    private int radius; //半径
    private ImageView mIvHeadSearch;
    private TextView mTvHeadEnsure;
    private PoiListAdapter poiListAdapter;
    private UiSettings mUiSettings;
    /**
     * Backing list shared with poiListAdapter; a page-0 result replaces its contents and later
     * pages are appended.
     */
    private List<PoiItem> poiItemList = new ArrayList<>();
    /**
     * Page index: set to 0 whenever the centre changes and incremented by load-more.
     */
    private int pageNum = 0;

    /**
     * Screen pixel of the centre view, computed on the first search and reused after that.
     */
    private Point point;

    private int defaultZoom = 17;//默认的地图放大等级

    private LoadingLayout mLoadingLayout;

    /**
     * 初始化viewStub
     */
    private void initViewStub(View view) {
        mIvHeadSearch = view.findViewById(R.id.iv_head_search);
        mTvHeadEnsure = view.findViewById(R.id.tv_head_ensure);
        mTvHeadEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the index: with an empty list and showPosition 0, 0 > 0 is false, so the
                // activity finishes without setting a result.
                if (poiItemList.size() > poiListAdapter.getShowPosition()) {
                    PoiItem item = poiItemList.get(poiListAdapter.getShowPosition());
                    Intent intent1 = new Intent();
                    intent1.putExtra("PoiItem", item);
                    setResult(200, intent1);
                }
                finish();
            }
        });
        mIvHeadSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectPoiAct.this, SearchAct.class);
                intent.putExtra("Type", 2);
                // Request code 100 is the one onActivityResult checks for.
                startActivityForResult(intent, 100);
            }
        });
    }

    /**
     * 初始化View
     */
    protected void initView() {
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        // Without extras the start point is 0/0 and the search radius is 1000.
        radius = getIntent().getIntExtra("radius", 1000);
        //方向中心
        view = findViewById(R.id.view);
        mLoadingLayout = findViewById(R.id.loading_layout);
        //地图
        mMapView = findViewById(R.id.map);
        mListLocation = findViewById(R.id.list_location);
        mListLocation.setLayoutManager(new LinearLayoutManager(this));
        mListLocation.setAdapter(poiListAdapter = new PoiListAdapter(this, poiItemList));
        poiListAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                PoiItem poiItem = poiItemList.get(position);
                LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                showMark(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                // The highlight follows the tapped row, which is also the item the confirm text
                // returns.
                poiListAdapter.setShowPosition(position);
            }
        });
        poiListAdapter.setOnLoadMoreListener(mListLocation, new BaseAdapter.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // The next page is built around the current screen centre, not a stored
                // coordinate.
                pageNum++;
                startPoiSearch();
            }

            @Override
            public boolean isCanLoadMore() {
                // Always true, so every load-more trigger issues another page request.
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 200 && data != null) {
            Tip poiItem = data.getParcelableExtra("Tip");
            // Reset before searching so the result replaces the list instead of being appended.
            pageNum = 0;
            LatLonPoint latLonPoint = poiItem.getPoint();
            showMark(latLonPoint.getLatitude(), latLonPoint.getLongitude());
            startPoiSearch(latLonPoint.getLatitude(), latLonPoint.getLongitude());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbarViewStub.setLayoutResource(R.layout.head_icon_text);
        initViewStub(mToolbarViewStub.inflate());
        setHeadTitle("添加办公地点");
        initView();
        // Runs last because the map listeners call startPoiSearch, which uses view, mLoadingLayout
        // and poiListAdapter from initView.
        initMap(savedInstanceState);
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_set_location);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * 将视角移到指定位置并恢复默认缩放
     */
    public void onMapLoaded(LatLng latLng) {
        // Two separate moves: recentre first, then apply zoom level 17.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(defaultZoom));
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    private void initMap(Bundle savedInstanceState) {
        // MapView.onCreate has to run before getMap so the map is ready.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        if (aMap == null) {
            return;
        }

        mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        //设置logo显示在右下角
        mUiSettings.setLogoPosition(2);
        CameraUpdate update = CameraUpdateFactory.zoomTo(defaultZoom);
        aMap.animateCamera(update);

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        // Only the style is configured; the built-in location layer stays off, and the start point
        // is drawn by showLocationMark.
        aMap.setMyLocationEnabled(false);
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                //判断地图移动
                int i = motionEvent.getAction();
                // Searches only when the finger lifts, not on every move event, and restarts from
                // page 0.
                if (i == MotionEvent.ACTION_UP) {
                    pageNum = 0;
                    startPoiSearch();
                }
            }
        });
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // The first point comes from the intent extras and not from the device.
                showLocationMark(latitude, longitude);
                startPoiSearch(latitude, longitude);
            }
        });

    }

    PoiSearch poiSearch;

    private void initPoiSearch() {
        // An empty keyword with a category list joined by "|" returns nearby places of those
        // types; the page number is fixed at the moment the query is built.
        PoiSearch.Query query = new PoiSearch.Query("","餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|"
                +"住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|"
                +"金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施");
        query.setPageSize(pageSize);
        query.setPageNum(pageNum);
        query.setCityLimit(true);
        final PoiSearch search = AMapUtil.newPoiSearch(this, query);
        // Each call replaces the shared search object; the callback compares against it to detect
        // stale responses.
        poiSearch = search;
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // A newer search has replaced this one, so a late response from, for example, a
                // previous drag cannot overwrite the current list.
                if (search != poiSearch) {
                    return;
                }
                // The loading overlay is hidden even when the search failed.
                mLoadingLayout.showContentView();
                if (i != AMapException.CODE_AMAP_SUCCESS || poiResult == null || poiResult.getPois() == null) {
                    return;
                }
                // Uses the page number captured in this query, because pageNum may have moved on
                // since the request was sent.
                if (query.getPageNum() == 0) {
                    poiItemList.clear();
                }
                poiItemList.addAll(poiResult.getPois());
                // The highlight returns to the first row after every page, appended pages
                // included.
                poiListAdapter.setShowPosition(0);

            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
    }

    PoiItem searchPoiItem;

    private void startPoiSearch() {
        if (point == null) {
            // Uses the view's x/y within its parent as the screen point; the cached value does not
            // pick up later layout changes.
            point = new Point((int) view.getX(), (int) view.getY());
        }
        // Converts that screen pixel into map coordinates using the current camera.
        LatLng latLng = aMap.getProjection().fromScreenLocation(point);
        startPoiSearch(latLng.latitude, latLng.longitude);
    }

    private void startPoiSearch(double latitude, double longitude) {
        // A fresh search object is built on every call, and that is what makes the stale-result
        // check work.
        initPoiSearch();
        PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), radius);
        poiSearch.setBound(searchBound);
        // Only the first page shows the loading overlay; later pages append without it.
        if (pageNum == 0) {
            mLoadingLayout.setContentView(mListLocation);
            mLoadingLayout.showLoadingView();
        }
        poiSearch.searchPOIAsyn();
    }

    private void showLocationMark(double latitude, double longitude) {
        // Removes the old marker so only one start marker exists; showMark does the same for the
        // selection marker with a different icon.
        if (mLocationMarker != null) {
            mLocationMarker.remove();
        }

        LatLng point = new LatLng(latitude, longitude);
        MarkerOptions mMarkerOptions = new MarkerOptions();
        mMarkerOptions.position(point).title("").snippet("")
                .icon(BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(getResources(), R.drawable.icon_oa_location_circle)));
        mLocationMarker = aMap.addMarker(mMarkerOptions);
        //将视角移向当前位置
        onMapLoaded(point);
    }

    private void showMark(double latitude, double longitude) {
        if (marker != null) {
            marker.remove();
        }

        LatLng point = new LatLng(latitude, longitude);
        MarkerOptions mMarkerOptions = new MarkerOptions();
        mMarkerOptions.position(point).title("").snippet("")
                .icon(BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(getResources(), R.drawable.circle)));
        marker = aMap.addMarker(mMarkerOptions);
        //将视角移向当前位置
        onMapLoaded(point);
    }
}
