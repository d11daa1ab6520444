/*
 * Row type for VacationsAdapter_'s list; it has no fields yet.
 */
package com.meltaro.lovely.lpu.infinitum.verto2;

public class VacationsItem_ {
}
