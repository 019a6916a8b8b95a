package com.pellemex.exercises.simulatePaper.model

class Tally {
    var first = 0
    var second = 0
    var third = 0
    var fourth = 0
    var fifth = 0

    /**
     * This is the only constructor, so all five counts must be passed in.
     */
    constructor(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }
}
