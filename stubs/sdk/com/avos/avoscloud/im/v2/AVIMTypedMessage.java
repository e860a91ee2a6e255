// Stand-in for the LeanCloud IM SDK's AVIMTypedMessage: the type of a chat message the app carries in
// its MessageEvent, so the app's code can run without the vendor service. No messages arrive without
// the service, so the app never receives one.
package com.avos.avoscloud.im.v2;

public class AVIMTypedMessage {
}
