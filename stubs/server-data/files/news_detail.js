// Article page script of the server replacement: a tap on an image opens the app's picture browser
// through the bridge, with all the page's images ("HEADER:" + url, joined by "@:@") and its own.
document.addEventListener('DOMContentLoaded', function () {
    var imgs = document.getElementsByTagName('img'), urls = [];
    for (var i = 0; i < imgs.length; i++) urls.push('HEADER:' + imgs[i].src);
    for (var j = 0; j < imgs.length; j++) (function (k) {
        imgs[k].onclick = function () { window.xsb && xsb.openImage(urls.join('@:@'), imgs[k].src, k); };
    })(j);
});
