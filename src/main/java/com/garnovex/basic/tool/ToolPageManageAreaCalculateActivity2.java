package com.garnovex.basic.tool;

/**
 * The area calculation as the main screen's tool page starts it; the same screen as
 * ToolPageManageAreaCalculateActivity.
 */
public class ToolPageManageAreaCalculateActivity2 extends ToolPageManageAreaCalculateActivity {
}
