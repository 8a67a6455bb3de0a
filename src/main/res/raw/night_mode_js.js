// Dark colours for a web page: openVivoNightMode() adds a style sheet that inverts the page and
// turns pictures back, closeVivoNightMode() removes it.
function openVivoNightMode() {
    if (document.getElementById('vivo_night_mode')) {
        return;
    }
    var style = document.createElement('style');
    style.id = 'vivo_night_mode';
    style.innerHTML = 'html{filter:invert(90%) hue-rotate(180deg);background:#111;}'
        + 'img,video,picture{filter:invert(100%) hue-rotate(180deg);}';
    document.head.appendChild(style);
}
function closeVivoNightMode() {
    var style = document.getElementById('vivo_night_mode');
    if (style) {
        style.parentNode.removeChild(style);
    }
}
