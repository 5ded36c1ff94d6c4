-- Compendium rows: an entry whose text links to another entry (http://<type>.com/<name>), as the
-- detail screen turns such links into popups.
INSERT INTO item (id, name, category, subcategory, price, cost, weight, reference, full_text) VALUES
(30, 'Wand of Ember Darts', 'Wand', 'uncommon', '900 gp', '900 gp', '1 lb', 'SRD 5', '<h1>Wand of Ember Darts</h1><p><i>Wand, uncommon</i></p><p>Has 5 charges; spend one to cast <a href="http://spell.com/Ember%20Dart">Ember Dart</a>.</p>');
