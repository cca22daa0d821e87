package com.galvafen.gamedata.database;

/**
 * The interface Data add listener.
 *
 * @param <T> the type parameter
 */
public interface DataAddListener<T> {
    /**
     * On data added.
     *
     * @param data the data
     */
    void onDataAdded(T data);

    /**
     * Gets data type.
     *
     * @return the data type
     */
    int getDataType();

}
