/*
 * Records one event with a type code, duration, index and count. It resolves a readable type name
 * from the shared name map in LuBanMethodBeatUtil and serialises the event as a comma-separated
 * line.
 */
package com.dalveren.luban.module.block.business.model;

import com.dalveren.luban.module.block.business.LuBanMethodBeatUtil;

import java.util.HashMap;

public class BlockEvent {
  public int type;
  public int duration;
  public int index;
  /**
   * Begins at 1 for the event itself; toString reports the current value.
   */
  public int count = 1;

  public BlockEvent(int type, int duration, int index) {
    this.type = type;
    this.duration = duration;
    this.index = index;
  }

  public String getTypeName() {
    HashMap<Integer, String> nameMap = LuBanMethodBeatUtil.nameMap;
    // With no map, or an empty one, the numeric type is returned as text. A loaded map lacking
    // this type yields null instead.
    if (nameMap != null && !nameMap.isEmpty()) {
      return LuBanMethodBeatUtil.nameMap.get(Integer.valueOf(this.type));
    } else {
      return String.valueOf(this.type);
    }
  }

  @Override
  public String toString() {
    // Writes the fields in the order index, type, count, duration; for example index 2, type 7,
    // count 1 and duration 40 give 2,7,1,40.
    return this.index + "," + this.type + "," + this.count + "," + this.duration;
  }
}
