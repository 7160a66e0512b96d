/*
 * Empty concrete subclass of Component, usable wherever an AWT Component instance is required.
 */
package com.borland.primetime.util;

import java.awt.Component;

class ImageComponentStub extends Component {
}
