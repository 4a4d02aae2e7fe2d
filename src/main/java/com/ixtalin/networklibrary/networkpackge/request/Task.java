/*
 * A single unit of work, run by calling execute.
 */
package com.ixtalin.networklibrary.networkpackge.request;

public interface Task {
    void execute();
}
