/*
 * Holds one master/detail query link: the two QueryInfo objects, an array of column pairs with the
 * master column at index 0 and the detail column at index 1, the cascade and delay flags, and a
 * relation type code. Every change to the pairs builds a new array instead of resizing in place,
 * so references obtained from getRelationshipPairs go stale after an edit. Pairs are matched by
 * field name, not identity, which is how insertPairAt rejects duplicates. copyTo and
 * setRelationshipPairs pass pairs through compactPairs, which drops any pair with a blank name.
 */
package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import com.borland.dbtools.jdbcx.metadata.ColumnInfo;
import com.borland.jbuilder.wizard.datamodeler.QueryInfo;

public class RelationshipInfo {
    ColumnInfo[][] relationshipPairs;
    boolean delayDetail;
    boolean cascadeDelete;
    boolean cascadeUpdate;
    QueryInfo masterQI;
    QueryInfo detailQI;
    int relationType;
    /**
     * The field initializer is the only place the constructors get true from, and clear restores
     * it.
     */
    boolean predetermine = true;
    String oneToOneText;
    String oneToManyText;
    String manyToOneText;
    String manyToManyText;
    String indeterminateText;
    /**
     * Codes stored in relationType; setRelationType does not check that a value falls in the range
     * 0 to 4.
     */
    public static final int MANY_TO_MANY = 4;
    public static final int MANY_TO_ONE  = 3;
    public static final int ONE_TO_MANY  = 2;
    public static final int ONE_TO_ONE   = 1;
    public static final int INDETERMINATE   = 0;

    // Shrinks the pairs to the number of pairs whose two column names are set
    void compactPairs()
    {
        int goodSize = 0;
        String first;
        String second;

        for (int i = 0; i < relationshipPairs.length; i++) {
            first = relationshipPairs[i][0].getFieldName().trim();
            second = relationshipPairs[i][1].getFieldName().trim();
            if (!first.equals("") && !second.equals("")) {
                goodSize++;
            }
        }
        // When nothing is blank, the original array object is kept. Example: three pairs with a
        // blank detail name in the middle give goodSize 2, and the first and third pairs are kept
        // in order. Every ColumnInfo and field name must be non-null, or this throws.
        if (goodSize != relationshipPairs.length)
        {
            ColumnInfo[][] temp = relationshipPairs;
            relationshipPairs = new ColumnInfo[goodSize][2];
            int j = 0;
            for (int i = 0; i < temp.length; i++) {
                if (!temp[i][0].getFieldName().trim().equals("") && !temp[i][1].getFieldName().trim().equals("")) {
                    relationshipPairs[j][0] = temp[i][0];
                    relationshipPairs[j][1] = temp[i][1];
                    j++;
                }
            }
        }
    }
/**
 *
 * @param one - the master relation ColumnInfo
 * @param many - the Detail relation ColumnInfo
 * @param index - -1 == append, otherwise w/in pairs [ ... ]
 */
    void insertPairAt(ColumnInfo one, ColumnInfo many, int index)
    {
        // A pair whose two field names match an existing pair leaves the array unchanged.
        if (findPair(one, many) > -1)
            return;
        ColumnInfo[][] temp = relationshipPairs;
        relationshipPairs = new ColumnInfo[temp.length + 1][2];
        int oldPairsIndex = 0;
        int tempSize = temp.length;
        int pairsSize = relationshipPairs.length;

        // For an in-range index, the loop covers the new length and shifts the old pairs around
        // the slot. Example: old [A,B] at index 1 gives [A,new,B]. For -1, it copies the old pairs
        // and the new one goes at the end below.
        for (int i = 0; i < (index == -1 ? temp.length : relationshipPairs.length); i++) {
            if (i == index) {
                relationshipPairs[i][0] = one;
                relationshipPairs[i][1] = many;
            }
            else {
                for (int col = 0; col < 2; col++)
                    relationshipPairs[i][col]  = temp[oldPairsIndex][col];
                oldPairsIndex++;
            }
        }
        if (index == -1) {
            relationshipPairs[temp.length][0] = one;
            relationshipPairs[temp.length][1] = many;
        }
    }

    public boolean hasRelationships() {
        return getSize() > 0;
    }
    public void clear() {
        predetermine = true;
        delayDetail = true;
        cascadeDelete = false;
        cascadeUpdate = false;
        masterQI = null;
        detailQI = null;
        relationshipPairs = new ColumnInfo[0][0];
        relationType = INDETERMINATE;
    }
    /**
     * Returns false and changes nothing when index is outside 0 to size-1; otherwise it keeps the
     * remaining pairs in their original order.
     */
    public boolean removePair(int index) {
        if ((index < 0) || (index >= relationshipPairs.length))
            return false;
        ColumnInfo[][] temp = relationshipPairs;
        relationshipPairs = new ColumnInfo[temp.length-1][2];
        int tempIndex = 0;
        for (int i = 0; i < temp.length; i++) {
            if (i == index)
                continue;
            relationshipPairs[tempIndex][0] = temp[i][0];
            relationshipPairs[tempIndex][1] = temp[i][1];
            tempIndex++;
        }
        return true;
    }
    /**
     * Overwrites in place with no null, blank or duplicate check, unlike the insert paths.
     */
    public boolean replacePair(ColumnInfo one, ColumnInfo many, int index) {
        if ((index < 0) || (index >= relationshipPairs.length))
            return false;
        relationshipPairs[index][0] = one;
        relationshipPairs[index][1] = many;
        return true;
    }
    /**
     * An index equal to the size appends through addPair. The return value reports only whether
     * the index was acceptable: a null or blank-named pair is silently skipped, and true is still
     * returned.
     */
    public boolean insertPair(ColumnInfo one, ColumnInfo many, int index) {
        if ((index < 0) || (index >= relationshipPairs.length)) {
            if (index == relationshipPairs.length) {
                this.addPair(one, many);
                return true;
            }
            else
                return false;
        }

        if ((one != null) && (many != null) &&
            !one.getFieldName().trim().equals("") && !many.getFieldName().trim().equals(""))
            insertPairAt(one, many, index);
        return true;
    }
    /**
     * Rejects only nulls; blank field names are accepted here, unlike in insertPair's in-range
     * path.
     */
    public boolean addPair(ColumnInfo one, ColumnInfo many) {
        if ((one == null) || (many == null))
            return false;
        else {
            insertPairAt(one, many, -1);
            return true;
        }
    }
    public void setCascadeUpdate(boolean value) {
        cascadeUpdate = value;
    }
    public void setCascadeDelete(boolean value) {
        cascadeDelete = value;
    }
    public void setDelayDetail(boolean value) {
        delayDetail = value;
    }
    public void setPredetermine(boolean value) {
        predetermine = value;
    }
    public void setRelationType(int type) {
        relationType = type;
    }
    /**
     * The given array is kept, not copied, but compactPairs may swap in a smaller one if any pair
     * has a blank name.
     */
    public void setRelationshipPairs(ColumnInfo[][] data) {
        relationshipPairs = data;
        compactPairs();
    }
    public void setDetailQI(QueryInfo qi) {
        detailQI = qi;
    }
    public void setMasterQI(QueryInfo qi) {
        masterQI = qi;
    }
    public boolean getCascadeUpdate() {
        return cascadeUpdate;
    }
    public boolean getCascadeDelete() {
        return cascadeDelete;
    }
    public boolean getDelayDetail() {
        return delayDetail;
    }
    public boolean getPredetermine() {
        return predetermine;
    }
    public int getSize() {
        return this.relationshipPairs.length;
    }
    public int getRelationType() {
        return relationType;
    }
    /**
     * Names are compared exactly, without trimming, and both arguments must be non-null; returns
     * the first matching index, or -1.
     */
    public int findPair(ColumnInfo one, ColumnInfo many) {
        for (int i = 0; i < relationshipPairs.length; i++)
        {
            if (relationshipPairs[i][0].getFieldName().equals(one.getFieldName()) &&
                relationshipPairs[i][1].getFieldName().equals(many.getFieldName()))
                return i;
        }
        return -1;
    }
    public ColumnInfo[][] getRelationshipPairs() {
        return relationshipPairs;
    }
    public QueryInfo getDetailQI() {
        return detailQI;
    }
    public QueryInfo getMasterQI() {
        return masterQI;
    }
    /**
     * Builds new pair arrays but shares the ColumnInfo objects, so field changes show through both
     * copies. The target's pairs are compacted on arrival, and a null target is ignored.
     */
    public void copyTo(RelationshipInfo ri) {
        if (ri != null) {
            ri.setPredetermine(predetermine);
            ri.setDelayDetail(delayDetail);
            ri.setCascadeDelete(cascadeDelete);
            ri.setCascadeUpdate(cascadeUpdate);
            ri.setMasterQI(masterQI);
            ri.setDetailQI(detailQI);
            ColumnInfo[][] pairs = new ColumnInfo[getSize()][2];
            for (int i = 0; i < getSize(); i++) {
                pairs[i][0] = relationshipPairs[i][0];
                pairs[i][1] = relationshipPairs[i][1];
            }
            ri.setRelationshipPairs(pairs);
            ri.setRelationType(relationType);
        }
    }
    /**
     * Loads the relation-type display texts from LinkageStrings at construction time.
     */
    public RelationshipInfo(QueryInfo masterQI, QueryInfo detailQI) {
        delayDetail = true;
        cascadeDelete = false;
        cascadeUpdate = false;
        relationshipPairs = new ColumnInfo[0][0];
        relationType = INDETERMINATE;

        oneToOneText      = LinkageStrings.getString(30);
        oneToManyText     = LinkageStrings.getString(29);
        manyToOneText     = LinkageStrings.getString(20);
        manyToManyText    = LinkageStrings.getString(19);
        indeterminateText = LinkageStrings.getString(17);

        this.masterQI = masterQI;
        this.detailQI = detailQI;
    }
    public RelationshipInfo() {
        delayDetail = true;
        cascadeDelete = false;
        cascadeUpdate = false;
        relationshipPairs = new ColumnInfo[0][0];
        relationType = INDETERMINATE;

        oneToOneText      = LinkageStrings.getString(30);
        oneToManyText     = LinkageStrings.getString(29);
        manyToOneText     = LinkageStrings.getString(20);
        manyToManyText    = LinkageStrings.getString(19);
        indeterminateText = LinkageStrings.getString(17);
    }

}
