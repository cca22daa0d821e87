package com.galvafen.gamedata.database.entity;

import com.galvafen.sdk.common.database.annotation.ColumnInfo;
import com.galvafen.sdk.common.database.annotation.Entity;
import com.galvafen.sdk.common.database.annotation.PrimaryKey;
import com.galvafen.sdk.common.database.entity.IEntity;
import com.galvafen.sdk.common.encryption.Hash;

/**
 * The type Collect data entity.
 */
@Entity(tableName = "xy_collect_data")
public class CollectDataEntity extends IEntity implements DataTypeProvider {

    /**
     * Filled from the generated key after insert; see DataCollectManager.saveEntity.
     */
    @PrimaryKey(name = "id")
    private int recordId;

    @ColumnInfo(name = "data_context")
    private String dataContext;

    @ColumnInfo(name = "data_type")
    private int dataType;

    /**
     * Instantiates a new Collect data entity.
     */
    public CollectDataEntity() {
        // The payload defaults to an empty JSON object rather than null.
        this.dataContext = "{}";
    }

    /**
     * Instantiates a new Collect data entity.
     *
     * @param id          the id
     * @param dataContext the data context
     * @param dataType    the data type
     * @param typeKey     the type key
     */
    public CollectDataEntity(int id, String dataContext, int dataType, long typeKey) {
        this.recordId = id;
        this.dataContext = dataContext;
        this.dataType = dataType;
    }

    /**
     * Sets id.
     *
     * @param id the id
     */
    public void setId(final int id) {
        this.recordId = id;
    }

    /**
     * Sets data context.
     *
     * @param dataContext the data context
     */
    public void setDataContext(final String dataContext) {
        this.dataContext = dataContext;
    }

    /**
     * Sets data type.
     *
     * @param dataType the data type
     */
    public void setDataType(final int dataType) {
        this.dataType = dataType;
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public int getId() {
        return recordId;
    }

    /**
     * Gets data context.
     *
     * @return the data context
     */
    public String getDataContext() {
        return dataContext;
    }

    /**
     * Gets data type.
     *
     * @return the data type
     */
    public int getDataType() {
        return dataType;
    }

    /**
     * The routing key for listeners is the same value as the data type.
     */
    @Override
    public int getTypeKey() {
        return dataType;
    }

    @Override
    public int hashCode() {
        // The hash covers id, payload and type. Example: id 5, "{}", type 2 hash the string
        // "5{}2".
        final StringBuilder sb = new StringBuilder();

        sb.append(getId())
                .append(getDataContext())
                .append(getDataType());

        return Hash.generateHashCode(sb.toString());
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final CollectDataEntity other = (CollectDataEntity) obj;

        // the same fields as hashCode
        return other.getId() == getId() && other.getDataType() == getDataType()
                && String.valueOf(other.getDataContext()).equals(String.valueOf(getDataContext()));
    }
}
