package com.galvafen.gamedata.database.entity;

/**
 * Supplies the key DataCollectManager uses to pick a listener for an entity.
 */
public interface DataTypeProvider {

    /**
     * Gets type key.
     *
     * @return the type key
     */
    int getTypeKey();

}
