/*
 * Declares the Room access to the custom_mode table. It covers single and batch insert, delete and
 * update of CustomMode rows, clearing the table, and reading the highest sortNo. It also gives an
 * observable list of modes in sortNo order, each paired with its custom_mode_item rows.
 */
package xyz.talvenor.shakeshare.data.dao;

import androidx.lifecycle.LiveData;
import androidx.annotation.NonNull;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import java.util.List;

import xyz.talvenor.shakeshare.data.entity.CustomMode;
import xyz.talvenor.shakeshare.entity.CustomModeWithItems;

@Dao
public interface CustomModeDao {

    @Insert
    void insert(@NonNull CustomMode mode);

    @Delete
    void delete(@NonNull CustomMode mode);

    @Delete
    void delete(@NonNull List<CustomMode> mode);

    @Update
    void update(@NonNull CustomMode mode);

    @Transaction
    @Update
    void update(@NonNull List<CustomMode> mode);

    @NonNull
    @Query("select * from custom_mode order by sortNo asc")
    @Transaction
    LiveData<List<CustomModeWithItems>> loadAllWithItems();

    @Query("delete from custom_mode")
    void deleteAll();

    /**
     * CustomModeDao_Impl returns 0 when the table has no rows.
     */
    @Query("select sortNo from custom_mode order by sortNo desc limit 1")
    int getMaxSortNo();

}
