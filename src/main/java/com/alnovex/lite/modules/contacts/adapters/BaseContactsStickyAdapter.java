/*
 * Shows contacts as one flat RecyclerView list made of consecutive sections. Subclasses supply the
 * counts, the view types and the views. A flat position is turned into a section index and an
 * index within that section by walking getCountForSingleSection in order. That pair is passed to
 * the subclass getItemViewType. onBindViewHolder uses the same pair to fetch an AlnovexContact
 * from contacts, under the key sortedContacts.get(section). The view type then chooses which
 * create and bind hook runs. Subclass counts must agree with the lists in contacts, because most
 * row types read contacts by those indexes.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alnovex.lite.storage.models.AlnovexContact;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public abstract class BaseContactsStickyAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both position lookups return this when the position is negative or lies past the last
     * section.
     */
    private static final int DEFAULT_VALUE       = -1;
    
    final        Context                               context;
    /**
     * Maps a section key to that section's rows. sortedContacts gives the key for each section
     * index, so the key at every section used by a contact row must exist in this map.
     */
    private      LinkedHashMap<String, ArrayList<AlnovexContact>> contacts;
    private      ArrayList<String>                     sortedContacts;

    BaseContactsStickyAdapter(final Context context, LinkedHashMap<String, ArrayList<AlnovexContact>> contacts,
                              ArrayList<String> sortedContacts) {
        this.contacts = contacts;
        this.sortedContacts = sortedContacts;
        this.context = context;
    }

    /**
     * Bind hooks receive the holder. Contact rows also receive the contact that onBindViewHolder
     * looked up, with its section and its index in that section.
     */
    public abstract void onBindASKHMQContactHolder(RecyclerView.ViewHolder holder, AlnovexContact o, int section, int position);

    public abstract void onBindSendHMQContactHolder(RecyclerView.ViewHolder holder, AlnovexContact o, int section, int position);

    public abstract void onBindAddContactHolder(RecyclerView.ViewHolder holder, AlnovexContact o, int section, int position);

    public abstract void onBindContactsFooterHolder(RecyclerView.ViewHolder holder, int contactsNumber);

    public abstract void onBindUnRegisteredUserHolder(RecyclerView.ViewHolder holder, int section, int position,
                                                      AlnovexContact object);

    public abstract void onBindRegisteredUserHolder(RecyclerView.ViewHolder holder, int section, int position,
                                                    AlnovexContact alnovexContact);

    public abstract void onBindInvalidUserHolder(RecyclerView.ViewHolder holder, int section, int position,
                                                 AlnovexContact object);

    public abstract void onBindUnRegisteredUserHeaderHolder(RecyclerView.ViewHolder holder);

    public abstract void onBindInvalidUserHeaderHolder(RecyclerView.ViewHolder holder);

    public abstract void onBindRegisteredUserHeaderHolder(RecyclerView.ViewHolder holder);

    /**
     * onCreateViewHolder picks a create hook by view type and passes that type through unchanged.
     */
    public abstract VH onCreateAskHMQContactHolder(ViewGroup parent, int viewType);

    public abstract VH onCreateSendHMQContactHolder(ViewGroup parent, int viewType);

    public abstract VH onCreateAddContactHolder(ViewGroup parent, int viewType);

    public abstract VH onCreateContactsFooterHolder(ViewGroup parent, int viewType);

    public abstract VH onCreateUnRegisteredUserHolder(ViewGroup parent, int viewType);

    public abstract VH onCreateRegisteredUserHolder(ViewGroup parent, int viewType);

    public abstract VH onCreateInvalidUserHolder(ViewGroup parent, int viewType);

    public abstract VH onCreateUnRegisteredUserHeaderHolder(ViewGroup parent, int viewType);

    public abstract VH onCreateInvalidUserHeaderHolder(ViewGroup parent, int viewType);

    public abstract VH onCreateRegisteredUserHeaderHolder(ViewGroup parent, int viewType);

    /**
     * Subclasses choose each row's type from its section and its index in the section. The value
     * should be one of the codes onCreateViewHolder handles.
     */
    public abstract int getItemViewType(int section, int position);

    public abstract int getCountOfAllSections();

    /**
     * Number of rows in one section. Header rows are counted too, since every flat position
     * belongs to some section.
     */
    public abstract int getCountForSingleSection(int section);

    public abstract int getRegisteredContactsCount();

    /**
     * Adds up every section's count in one pass. An empty section adds zero rows.
     */
    @Override
    public int getItemCount() {
        int allPosCount = 0;
        for (int i = 0; i < getCountOfAllSections(); i++) {
            allPosCount += getCountForSingleSection(i);
        }
        return allPosCount;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type codes: 0 and 1 are the registered header and row, 2 and 3 the unregistered ones, 4
        // and 5 the invalid ones. 7 is add contact, 11 the footer, 14 and 12 the ask and send HMQ
        // rows. Any other code returns null.
        switch (viewType) {
            case 0:
                return onCreateRegisteredUserHeaderHolder(parent, viewType);
            case 1:
                return onCreateRegisteredUserHolder(parent, viewType);
            case 2:
                return onCreateUnRegisteredUserHeaderHolder(parent, viewType);
            case 3:
                return onCreateUnRegisteredUserHolder(parent, viewType);
            case 4:
                return onCreateInvalidUserHeaderHolder(parent, viewType);
            case 5:
                return onCreateInvalidUserHolder(parent, viewType);
            case 11:
                return onCreateContactsFooterHolder(parent, viewType);
            case 7:
                return onCreateAddContactHolder(parent, viewType);
            case 14:
                return onCreateAskHMQContactHolder(parent, viewType);
            case 12:
                return onCreateSendHMQContactHolder(parent, viewType);
            default:
                return null;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header types bind with no data. Row types fetch the contact at the section and index of
        // this position and pass both indexes on. Each call to the two lookup helpers walks the
        // sections again.
        switch (getItemViewType(position)) {
            case 0:
                onBindRegisteredUserHeaderHolder(holder);
                break;
            case 1:
                AlnovexContact registeredContactItem =
                        contacts
                                .get(sortedContacts.get(getSectionForPosition(position))).get(getPositionInSectionForPosition(position));
                onBindRegisteredUserHolder(holder, getSectionForPosition(position), getPositionInSectionForPosition(position),
                                           registeredContactItem);
                break;
            case 2:
                onBindUnRegisteredUserHeaderHolder(holder);
                break;
            case 3:
                AlnovexContact unregisteredContactItem =
                        contacts
                                .get(sortedContacts.get(getSectionForPosition(position))).get(getPositionInSectionForPosition(position));
                onBindUnRegisteredUserHolder(holder, getSectionForPosition(position), getPositionInSectionForPosition(position),
                                             unregisteredContactItem);
                break;
            case 4:
                onBindInvalidUserHeaderHolder(holder);
                break;
            case 5:
                AlnovexContact invalidContactItem =
                        contacts
                                .get(sortedContacts.get(getSectionForPosition(position))).get(getPositionInSectionForPosition(position));
                onBindInvalidUserHolder(holder, getSectionForPosition(position), getPositionInSectionForPosition(position),
                                        invalidContactItem);
                break;

            case 11:
                // The footer reads an AlnovexContact from its section like the contact rows do,
                // but passes only its getContactsCount. The section's list therefore needs an
                // entry at the footer's index as well.
                AlnovexContact countInSection =
                        contacts
                                .get(sortedContacts.get(getSectionForPosition(position))).get(getPositionInSectionForPosition(position));
                onBindContactsFooterHolder(holder, countInSection.getContactsCount());
                break;
            case 7:
                AlnovexContact objectAddContact =
                        contacts
                                .get(sortedContacts.get(getSectionForPosition(position))).get(getPositionInSectionForPosition(position));
                onBindAddContactHolder(holder, objectAddContact, getSectionForPosition(position), getPositionInSectionForPosition(position));
                break;
            case 14:
                AlnovexContact objectAskHMQContact =
                        contacts
                                .get(sortedContacts.get(getSectionForPosition(position))).get(getPositionInSectionForPosition(position));
                onBindASKHMQContactHolder(holder, objectAskHMQContact, getSectionForPosition(position),
                                          getPositionInSectionForPosition(position));
                break;
            case 12:
                // This type passes a null contact and never reads contacts, so its section needs
                // no list entry at this index.
                onBindSendHMQContactHolder(holder, null, getSectionForPosition(position), getPositionInSectionForPosition(position));
                break;

        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Declared final, so subclasses set types per section and index instead of per flat
        // position.
        return getItemViewType(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    /**
     * Adds up section counts until position falls in the range [countAll, countAll + itemCount).
     * With counts 1, 3 and 2 the ranges are [0,1), [1,4) and [4,6), so position 4 is in section 2.
     * A position of 6 or more gives -1.
     */
    final int getSectionForPosition(int position) {
        int countAll = 0;
        for (int i = 0; i < getCountOfAllSections(); i++) {
            final int itemCount = getCountForSingleSection(i);
            int lastPos = countAll + itemCount;
            if (position >= countAll && position < lastPos) {
                return i;
            }
            countAll = lastPos;
        }
        return DEFAULT_VALUE;
    }

    /**
     * Walks the sections the same way as getSectionForPosition, but returns the offset from the
     * start of the section. With counts 1, 3 and 2, position 4 gives 0 and position 3 gives 2.
     */
    private int getPositionInSectionForPosition(int position) {
        int countAll = 0;
        for (int i = 0; i < getCountOfAllSections(); i++) {
            final int itemCount = getCountForSingleSection(i);
            final int lastPos = countAll + itemCount;
            if (position >= countAll && position < lastPos) {
                return position - countAll;
            }
            countAll = lastPos;
        }
        return DEFAULT_VALUE;
    }

    /**
     * The id is the flat position, so an id names a slot in the list, not a particular contact.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
