/*
 * Declares Room access to custom_mode_item rows: inserting a list in one transaction, loading one
 * mode's items in sortNo order, and deleting every item of one mode.
 */
package xyz.talvenor.shakeshare.data.dao;

import androidx.annotation.NonNull;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import xyz.talvenor.shakeshare.data.entity.CustomModeItem;

@Dao
public interface CustomModeItemDao {

    @Transaction
    @Insert
    void insert(@NonNull List<CustomModeItem> items);

    @NonNull
    @Query("select * from custom_mode_item where modeId = :modeId order by sortNo asc")
    List<CustomModeItem> loadItemsByModeId(int modeId);

    @Query("delete from custom_mode_item where modeId = :modeId")
    void deleteItemsByModeId(int modeId);

}
