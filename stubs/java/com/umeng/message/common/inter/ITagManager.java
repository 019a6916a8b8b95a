// Stand-in for Umeng push: holds the result type of tag calls.
package com.umeng.message.common.inter;

public interface ITagManager {
    class Result {
        public String status = "ok";
        public int remain;

        @Override
        public String toString() {
            return "Result{status=" + status + ", remain=" + remain + "}";
        }
    }
}
