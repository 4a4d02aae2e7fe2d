/*
 * Declares no members of its own, so it carries only what JumpABusinessBaseModel holds.
 */
package com.ixtalin.mall.model.home;

import com.ixtalin.modellibrary.model.JumpABusinessBaseModel;

public class ActivityModel extends JumpABusinessBaseModel {
}
