/*
 * Adds no members, so its state and behaviour are exactly those of JumpABusinessBaseModel.
 */
package com.ixtalin.mall.model.businesschool;

import com.ixtalin.modellibrary.model.JumpABusinessBaseModel;

public class CoursePartitionModel extends JumpABusinessBaseModel {
}
