/*
 * Shows a flat, filtered list of contacts and leaves view creation, binding and type choice to
 * subclasses. The subclass getViewType gives each row's type. Types 1, 3 and 5 choose the
 * registered, unregistered and invalid hooks. The bind hook gets the entry of filteredContacts at
 * that position. allContacts is kept next to it for subclasses. A null filteredContacts counts as
 * no rows.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alnovex.lite.storage.models.AlnovexContact;

import java.util.List;

public abstract class BaseSearchRecyclerAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-visible so subclasses in this package can read or replace both lists. Only
     * filteredContacts decides what is shown.
     */
    List<AlnovexContact> allContacts;
    List<AlnovexContact> filteredContacts;
    private Context mContext;

    BaseSearchRecyclerAdapter(final Context context, List<AlnovexContact> contactsRegisteredOnly,
                              List<AlnovexContact> contactsRegisteredOnly2) {

        this.mContext = context;
        this.allContacts = contactsRegisteredOnly;
        this.filteredContacts = contactsRegisteredOnly2;
    }

   abstract public  VH onCreateRegisteredUserHolder(ViewGroup parent, int viewType);

    public abstract  VH onCreateUnRegisteredUserHolder(ViewGroup parent, int viewType);

   abstract public  VH onCreateInvalidUserHolder( ViewGroup parent, int viewType);

   abstract public void onBindRegisteredUserHolder(RecyclerView.ViewHolder holder,
                                                    AlnovexContact alnovexContact, int position);

   abstract public void onBindUnRegisteredUserHolder(RecyclerView.ViewHolder holder,
                                                      AlnovexContact object, int position);

    public abstract  void onBindInvalidUserHolder(RecyclerView.ViewHolder holder, AlnovexContact
                                                  object, int position);

    public abstract int getViewType(int position);



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // Any type other than 1, 3 or 5 returns null.
       switch (viewType) {
            case 1:
                return onCreateRegisteredUserHolder(parent, viewType);
            case 3:
                return onCreateUnRegisteredUserHolder(parent, viewType);
            case 5:
                return onCreateInvalidUserHolder(parent, viewType);
            default:
                return null;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Types other than 1, 3 and 5 bind nothing. Each case reads filteredContacts at the
        // adapter position, so that list must still hold that index.
        switch (getItemViewType(position)) {
            case 1:
                AlnovexContact registeredContactItem =
                        filteredContacts.get(position);
                onBindRegisteredUserHolder(holder, registeredContactItem, position);
                break;
            case 3:
                AlnovexContact unregisteredContactItem =
                        filteredContacts.get(position);
                onBindUnRegisteredUserHolder(holder,  unregisteredContactItem,position);
                break;
            case 5:
                AlnovexContact invalidContactItem =
                        filteredContacts.get(position);
                onBindInvalidUserHolder(holder,  invalidContactItem, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, which matches isEmpty.
        if(filteredContacts == null)
            return 0;
        return filteredContacts.size();
    }

    /**
     * True for a null list as well as an empty one, so callers don't need a separate null check.
     */
    public boolean isEmpty() {
        return filteredContacts == null || filteredContacts.size() == 0;
    }

    /**
     * Passes the choice to getViewType. Its result should be one of the codes onCreateViewHolder
     * handles.
     */
    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }
}
