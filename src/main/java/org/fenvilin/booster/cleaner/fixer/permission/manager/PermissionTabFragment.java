/*
 * Shows the permission category groups in a three-column grid. When its view is created it reads
 * the static group list from PermissionActivity and hands it to a PermissionItemAdapter. The list
 * is read only at that moment, so later changes to the static field do not reach an adapter that
 * already exists.
 */
package org.fenvilin.booster.cleaner.fixer.permission.manager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.util.List;

import org.fenvilin.booster.cleaner.fixer.R;

public class PermissionTabFragment extends Fragment {

    protected RecyclerView recyclerView;
    List<AppListWithPermission> permissionList;
    /* Adapter */
    public PermissionItemAdapter adapter;

    private void onPermissionSelected(AppListWithPermission item) {

        showPermissionDialog(item);

    }

    private void showPermissionDialog(final AppListWithPermission appList) {


    }

    private void init() {
        PermissionActivity activity = (PermissionActivity) getActivity();
        // Takes the static list as it stands now; if the loading task has not finished yet, this
        // may still be null.
        permissionList=PermissionActivity.getAppListWithPermissionList();

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));

        adapter=new PermissionItemAdapter(permissionList,this.getContext(),(item) -> onPermissionSelected(item));

        recyclerView.setAdapter(adapter);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_permission_tab, container, false);
        ButterKnife.bind(this, rootView);
        // The RecyclerView is looked up by id after the ButterKnife bind, and it has to be
        // assigned before init(), which sets its layout manager and adapter.
        recyclerView = rootView.findViewById(R.id.rlRecycler);

        init();
        return rootView;
    }

}
