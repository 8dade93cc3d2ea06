/*
 * Lists saved click configurations and saves the current on-screen click points as a new named
 * one. loadStores copies ConfigManager's stored list into the stores field and gives it to the
 * adapter. The save button shows a notice when AutoClickService's controller is stopped or has no
 * click views. Otherwise it opens a NameInputDialog whose callback saves each point and the
 * configuration, then reloads the list.
 */
package com.elvitro.autoclick.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.autoclick.R;
import com.elvitro.autoclick.adapter.StoreSettingsAdapter;
import com.elvitro.autoclick.bean.StoreBean;
import com.elvitro.autoclick.bean.StoreSettingsBean;
import com.elvitro.autoclick.click.AutoClickService;
import com.elvitro.autoclick.manager.ConfigManager;
import com.elvitro.autoclick.view.ConfirmDialog;
import com.elvitro.autoclick.view.NameInputDialog;

import java.util.ArrayList;
import java.util.List;

public class StoreSettingsActivity extends BaseActivity {

    RecyclerView recyclerView;

    private NameInputDialog inputDialog;

    private StoreSettingsAdapter adapter;

    /**
     * Owned by this activity and refilled in place by loadStores; its size supplies the default
     * name for the next configuration.
     */
    private ArrayList<StoreSettingsBean> stores;

    /**
     * A null or empty result leaves the list empty, and the adapter still gets it, so it shows no
     * rows.
     */
    private void loadStores(){
        ArrayList<StoreSettingsBean> temps = ConfigManager.getStoreSettings();
        stores.clear();
        if(temps != null && temps.size() > 0){
            stores.addAll(temps);
        }
        adapter.setNewData(stores);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_settings_activity_layout);

        recyclerView = findViewById(R.id.recyclerView);
        adapter = new StoreSettingsAdapter();
        // The adapter and the list are created before loadStores runs, because that method clears
        // the list and hands it to the adapter.
        stores = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
        loadStores();

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.saveButton).setOnClickListener(view -> {
           // The notice appears when the service is not running or has no click views; in both
           // cases nothing is saved.
           if(!AutoClickService.controller.isRunning() ||
                   AutoClickService.controller.getClickViews().size() == 0){
               ConfirmDialog confirmDialog = new ConfirmDialog(this);
               confirmDialog.setConfirmText("我知道了");
               confirmDialog.setTitle("提示");
               confirmDialog.setContentText("您需要先启动应用程序服务");
               confirmDialog.setListener(new StoreDialogCallback(this));
               confirmDialog.setCancelHidden(true);
               confirmDialog.showSafely();
           }else{
               // The name dialog and its callback are created once and reused on later taps.
               if(inputDialog == null){
                   inputDialog = new NameInputDialog(this);
                   inputDialog.setInputListener(name -> {

                       //保存配置文件
                       StoreSettingsBean bean = new StoreSettingsBean();
                       bean.setName(name);
                       // The same configId goes onto every StoreBean as its parentId and onto the
                       // settings bean, which links the saved points to this configuration.
                       int configId = StoreSettingsBean.getNumber(5);
                       List<StoreBean> storeList = AutoClickService.controller.getViewManager().getAllViewPosition();
                       for (StoreBean value : storeList) {
                           value.setParentId(configId);
                           value.setSave(true);
                           value.save();
                       }
                       bean.setConfigId(configId);
                       ConfigManager.saveStoreSetting(bean);
                       // Reloading shows the new entry and makes stores.size grow for the next
                       // default name.
                       loadStores();
                   });
               }
               // The default name counts from the list size: with two saved configurations it
               // proposes "配置3".
               inputDialog.setName("配置" + (stores.size() + 1));
               inputDialog.show();
           }
        });
    }
}
