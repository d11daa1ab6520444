package com.meltaro.lovely.lpu.infinitum.verto2;

import java.util.Map;

/**
 * MarksItem_ represents a single COURSE under MARKS category seen on database.
 */

public class MarksItem_ {
  public String          name;
  /**
   * Marks sets this from the child key, not from the stored value.
   */
  public String          code;
  /**
   * Nested map whose inner values are read as integers.
   */
  public Map<String, Map<String,Integer>> weights;
}
