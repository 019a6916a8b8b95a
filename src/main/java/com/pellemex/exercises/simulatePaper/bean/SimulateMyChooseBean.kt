/*
 * Declares an empty class that has no properties or behaviour.
 */
package com.pellemex.exercises.simulatePaper.bean

class SimulateMyChooseBean
